/*
 * Runs one play session as a state machine held in state2, on a 240×320 screen. init loads images
 * and calls startLevel(true), which leaves the screen waiting in state 2. tick advances the puzzle
 * and the Stage only in state 1, and moves to won (3), game-over (4) or SMS prompt states (9, 12,
 * then 10 or 11). The key handlers move between waiting, play, the pause menu (8) and the
 * SmsManager panel (7). paint draws the shared HUD and then the overlay for the current state. The
 * timer fields work together so that time spent outside play is not charged against the 180-second
 * limit.
 */
package unnamed;

import Engine.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class GameScreen extends Scene
{
	private static short menuX;
	private static short cursorX;
	/**
	 * Cursor row of the pause menu: 253 plus 16 per selection step, so selection 2 puts it at 285.
	 */
	private short cursorY = 253;
	private short selection = 0;
	private static short lifeX;
	private static short countX;
	private static short iconX;
	private static short lifeY;
	private static short countY;
	private static short iconY;
	private static Image messagePanel;
	private static Image okImage;
	private static Image cancelImage;
	private static Image digitImage;
	private Image backgroundImage;
	private Image lifeImage;
	private Image microMenuImage;
	private Image menuImage1;
	private Image menuImage2;
	private Image cursorImage;
	private Puzzle puzzle = null;
	private Stage world = null;
	private TextPanel dialog = null;
	private short lives = 0;
	/**
	 * 1 plays, 2 waits for FIRE, 3 won, 4 game over, 7 SmsManager panel, 8 pause menu, 9 and 12
	 * SMS prompts, 10 failure dialog, 11 success dialog.
	 */
	private short state2 = 0;
	/**
	 * Counts play ticks up to 50; below 50 the level banner is painted. startLevel(true) zeroes it
	 * and FIRE in state 2 jumps it to 50, so a retry does not reset it.
	 */
	private long messageTimer;
	/**
	 * timeLeft is 180 minus whole seconds since startTime. lastTime is stamped each play tick so
	 * that a resume can shift startTime past the pause.
	 */
	private long startTime;
	private long lastTime;
	private long timeLeft;
	private long score;
	
	/**
	 * Points earned since the last extra life; at 500 or more a life is added and this restarts at
	 * 0.
	 */
	private int bonusProgress = 0;
	private boolean started = false;
	/**
	 * Set whenever play stops. On the next play tick startTime is pushed forward by the idle gap,
	 * and the flag is cleared.
	 */
	private boolean resumeFlag = false;
	/**
	 * Game action last sent to the puzzle, replayed as a release when resuming from the pause menu
	 * so that no key stays held.
	 */
	private int lastKey;

	/**
	 * Any exception from image loading is swallowed. The HUD coordinates are set only after
	 * startLevel succeeds, so a failure leaves them at 0.
	 */
	public final void init()
	{
		LevelLoader.levelIndex = 0;
		// Placeholder state, overwritten with 2 by startLevel below.
		this.state2 = 5;
		this.puzzle = new Puzzle();
		this.world = new Stage();
		this.dialog = new TextPanel();
		try
		{
			this.menuImage1 = Image.createImage("/mmenu1.png");
			this.menuImage2 = Image.createImage("/mmenu2.png");
			this.cursorImage = Image.createImage("/cur.png");
			this.lifeImage = Image.createImage("/life.png");
			this.microMenuImage = Image.createImage("/micromenu.png");
			GameScreen.messagePanel = Image.createImage("/msgpic.png");
			GameScreen.okImage = Image.createImage("/msgok.png");
			GameScreen.cancelImage = Image.createImage("/msgcancel.png");
			GameScreen.digitImage = Image.createImage("/num.png");
			this.lives = 3;
			this.startLevel(true);
			GameScreen.menuX = 3;
			GameScreen.cursorX = 8;
			// The life icon sits 3 px in from the bottom-right corner; a 20 px wide icon gives
			// lifeX 217.
			GameScreen.lifeX = (short)(240 - this.lifeImage.getWidth() - 3);
			// The lives count is drawn right-anchored, so this x is its right edge, just left of
			// the icon.
			GameScreen.countX = (short)(GameScreen.lifeX - this.getCharWidth('x') + 3);
			GameScreen.iconX = 3;
			GameScreen.lifeY = (short)(320 - this.lifeImage.getHeight() - 3);
			GameScreen.countY = (short)(320 - this.getCharWidth('x') - 8);
			GameScreen.iconY = (short)(320 - this.microMenuImage.getHeight() - 3);
		}
        catch(Exception e)
		{
		}
	}

	/**
	 * Clears per-session state and images. The static dialog and digit images are kept for reuse.
	 */
	public final void release()
	{
		this.lifeImage = null;
		this.microMenuImage = null;
		this.backgroundImage = null;
		this.puzzle = null;
		this.world = null;
		this.dialog = null;
		this.lives = 0;
		this.state2 = 0;
		this.messageTimer = 0;
		this.startTime = 0;
		this.lastTime = 0;
		this.timeLeft = 0;
		score = 0;
		bonusProgress = 0;
		this.selection = 0;
		this.cursorY = 253;
		System.gc();
		System.gc();
	}

	/**
	 * Draws the background, HUD, stage and puzzle pointer, then the overlay for state2. Anchors
	 * 20, 24, 17, 36 and 40 are TOP|LEFT, TOP|RIGHT, TOP|HCENTER, BOTTOM|LEFT and BOTTOM|RIGHT.
	 */
	public final void paint(Graphics g)
	{
		g.drawImage(this.backgroundImage, 0, 0, 20);
		if (this.state2 != 8)
		{
			g.drawImage(this.microMenuImage, GameScreen.iconX, GameScreen.iconY, 20);
			g.setColor(255, 255, 0);
			g.drawString(String.valueOf(this.lives) + "x", GameScreen.countX, GameScreen.countY, 24);
			g.drawImage(this.lifeImage, GameScreen.lifeX, GameScreen.lifeY, 20);
		}
		this.world.render(g);
		Puzzle current = this.puzzle;
		g.setColor(255, 255, 255);
		// positions are kept in 1/300 pixel units
		int targetX = current.hookPoint.posX / 300;
		int targetY = current.hookPoint.posY / 300;
		int pointerX = current.position.posX / 300;
		int pointerY = current.position.posY / 300;
		// Sprite 0 while moving with the pointer left of the hook, sprite 2 while moving at or
		// right of it, sprite 1 when still. Each is offset 8 px up and left of the point.
		if (current.moving)
		{
			if (current.position.posX < current.hookPoint.posX)
			{
				current.sprites[0].drawCurrent(g, pointerX - 8, pointerY - 8);
			}
			else
			{
				current.sprites[2].drawCurrent(g, pointerX - 8, pointerY - 8);
			}
		}
		else
		{
			current.sprites[1].drawCurrent(g, pointerX - 8, pointerY - 8);
		}
		// The rope from pointer to hook is drawn only while landed or grabbing; two extra strokes
		// mark the hook while grabbing.
		if (current.landed || current.grabbing)
		{
			g.setColor(255, 255, 255);
			g.drawLine(pointerX, pointerY, targetX, targetY);
			if (current.grabbing)
			{
				g.drawLine(targetX - 2, targetY - 1, targetX + 2, targetY - 1);
				g.drawLine(targetX - 2, targetY, targetX + 2, targetY);
			}
			g.drawLine(targetX - 4, targetY + 3, targetX, targetY);
			g.setColor(255, 255, 255);
			// Short 8 px tick along the puzzle angle; FixedMath results are scaled by 10000 and
			// divided back down here.
			g.drawLine(pointerX, pointerY, pointerX + 8 * FixedMath.cos(-current.angle - 90) / 10000, pointerY + 8 * FixedMath.sin(-current.angle - 90) / 10000);
		}
		g.setColor(255, 255, 0);
		g.drawString("\u5206\u6570:" + String.valueOf(this.score), 237, 3, 24);
		g.setColor(255, 255, 0);
		// Formats minutes and zero-padded seconds: 125 seconds gives "2:05".
		String timeStr = String.valueOf(this.timeLeft / 60L) + ":";
		if (this.timeLeft % 60L < 10L)
		{
			timeStr += "0";
		}
		g.drawString(timeStr + String.valueOf(this.timeLeft % 60L), 5, 3, 20);
		g.setClip(0, 0, 240, 320);
		// In state 2 after a fresh level messageTimer is 0, so the banner shows. After a retry it
		// is already 50, so the case 2 prompt shows instead.
		if ((this.messageTimer < 50L) && (this.state2 != 1))
		{
			g.setColor(227, 238, 255);
			g.fillRect(87, 142, 66, 36);
			g.setColor(172, 187, 213);
			g.drawRect(86, 142, 67, 36);
			g.setColor(64, 64, 64);
			// Indices below 3 get a different label than later levels; tick likewise only scores
			// from index 3 on.
			if (LevelLoader.levelIndex < 3)
			{
				g.drawString("\u8bd5\u73a9\u5173" + String.valueOf(LevelLoader.levelIndex), 120, 151, 17);
			}
			else
			{
				g.drawString("\u7b2c " + String.valueOf(LevelLoader.levelIndex) + " \u5173", 120, 151, 17);
			}
		}
		switch (this.state2)
		{
		case 1:
			break;
		case 2:
			if (this.messageTimer >= 50L)
			{
				g.drawString("\u6309\u786e\u5b9a\u952e\u7ee7\u7eed", 120, 151, 17);
			}
			break;
		case 3:
			g.setColor(227, 238, 255);
			g.fillRect(75, 139, 90, 42);
			g.setColor(172, 187, 213);
			g.drawRect(75, 139, 90, 42);
			g.setColor(64, 64, 64);
			g.drawString("\u80dc\u5229", 120, 141, 17);
			if (LevelLoader.lastLevel)
			{
				g.drawString("\u606d\u559c\u60a8\u901a\u5173", 120, 161, 17);
			}
			else
			{
				g.drawString(" \u7b2c" + String.valueOf(LevelLoader.levelIndex) + "\u5173\u7ed3\u675f", 120, 161, 17);
			}
			break;
		case 4:
			g.setColor(227, 238, 255);
			g.fillRect(84, 142, 72, 36);
			g.setColor(172, 187, 213);
			g.drawRect(83, 141, 73, 37);
			g.setColor(64, 64, 64);
			g.drawString("\u6e38\u620f\u7ed3\u675f", 120, 151, 17);
			break;
		case 7:
			SmsManager.paint(g);
			break;
		case 8:
			g.drawImage(this.menuImage2, GameScreen.menuX, 315, 36);
			g.drawImage(this.menuImage1, GameScreen.menuX, 265, 36);
			g.drawImage(this.cursorImage, GameScreen.cursorX, this.cursorY, 0);
			break;
		case 9:
			g.drawImage(GameScreen.messagePanel, 0, 0, 0);
			g.drawImage(GameScreen.okImage, 0, 320, 36);
			g.drawImage(GameScreen.cancelImage, 240, 320, 40);
			// The last three arguments are ignored in state 9, which uses fixed positions.
			this.drawSmsText(g, SmsManager.text, 128, 155, 166);
			break;
		case 10:
			g.setColor(16750080);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0);
			this.dialog.paint(g);
			break;
		case 11:
			g.setColor(16750080);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0);
			this.dialog.paint(g);
			break;
		case 12:
			g.setColor(16750080);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0);
			this.drawSmsText(g, SmsManager.text, 128, 155, 166);
			g.drawImage(GameScreen.okImage, 0, 320, 36);
			g.drawImage(GameScreen.cancelImage, 240, 320, 40);
			break;
		}
	}

	/**
	 * The first call only opens the menu, with resumeFlag set so that the time spent there is
	 * skipped. A pending SMS send is resolved before any game logic runs.
	 */
	public final void tick()
	{
		if (!this.started)
		{
			this.started = true;
			this.resumeFlag = true;
			this.screen.showMenu(true);
			return;
		}
		// On success the current slot is marked in sentFlags and persisted, and sentIndex advances
		// even when it was -1.
		if (SmsManager.sending)
		{
			if (SmsManager.confirm(SmsManager.index, SmsManager.smsCode))
			{
				if (SmsManager.sentIndex != -1)
				{
					SmsManager.sentFlags[SmsManager.sentIndex] = 1;
					SmsManager.persist(true);
				}
				SmsManager.sentIndex++;
				this.dialog.paint("\u53d1\u9001\u6210\u529f\uff0c\u6309\u786e\u5b9a\u952e\u7ee7\u7eed\u6e38\u620f\u3002", 0, 0, 240, 320, 1, 0, 20);
				this.state2 = 11;
			}
			else
			{
				this.dialog.paint("\u53d1\u9001\u5931\u8d25\uff0c\u6309\u786e\u5b9a\u952e\u9000\u51fa\u6e38\u620f\u3002", 0, 0, 240, 320, 1, 0, 20);
				this.state2 = 10;
			}
			SmsManager.sending = false;
			this.resumeFlag = true;
			return;
		}
		// States 0, 2, 3, 4 and 8 do nothing here; the game steps only in state 1.
		if (this.state2 != 0 && this.state2 != 8)
		{
			if (this.state2 == 2 || this.state2 == 4 || this.state2 == 3)
			{
				return;
			}
			if (this.state2 == 1)
			{
				// On reaching level index 3 with the current slot unsent and sentIndex below 2,
				// the first slot gets prompt 9 and later ones prompt 12. Missing app properties go
				// straight to the failure dialog.
				if (SmsManager.sentFlags[SmsManager.sentIndex] == 0 && LevelLoader.levelIndex == 3 && SmsManager.sentIndex < 2)
				{
					if (SmsManager.sentIndex > 0)
					{
						this.state2 = 12;
					}
					else
					{
						this.state2 = 9;
					}
					SmsManager.text = Midlet.instance.readAppProperty("SMS-Intro" + SmsManager.sentIndex);
					SmsManager.billingCode = Midlet.instance.readAppProperty("SMS-Billing-Code" + SmsManager.sentIndex);
					if (SmsManager.text != null && SmsManager.billingCode != null)
					{
						SmsManager.send(SmsManager.billingCode);
					}
					else
					{
						this.state2 = 10;
					}
				}
				if (this.resumeFlag)
				{
					this.startTime += System.currentTimeMillis() - this.lastTime;
					this.resumeFlag = false;
				}
				if (this.messageTimer < 50L)
				{
					this.messageTimer += 1L;
				}
				try
				{
					// Example: 65 s after startTime, timeLeft is 115.
					this.timeLeft = (180L - (System.currentTimeMillis() - this.startTime) / 1000L);
					this.lastTime = System.currentTimeMillis();
					if (this.puzzle.landed)
					{
						this.world.resolveLanding(this.puzzle);
					}
					this.world.update(this.puzzle);
					this.puzzle.step();
					int extra = this.world.collectItems(this.puzzle);
					// Points and bonus accrue only from level index 3 on; each collected item is
					// worth 10, so 50 items earn an extra life.
					if(LevelLoader.levelIndex > 2) {
						this.score += extra * 10;
						bonusProgress += extra * 10;
					}
					if (bonusProgress >= 500)
					{
						this.lives += 1;
						bonusProgress =  0;
					}
					int targetY = this.puzzle.hookPoint.posY / 300;
					// Lost when the puzzle is neither landed nor grabbing, or its hook is below
					// the screen. It must also be more than 370 px down and not finished.
					boolean gameOver = (!this.puzzle.landed && !this.puzzle.grabbing) || targetY >= 320;
					gameOver = gameOver && this.puzzle.position.posY / 300 > 370;
					gameOver = gameOver && !this.puzzle.finished;
					if (gameOver || this.timeLeft <= 0L)
					{
						this.resumeFlag = true;
						// A loss costs a life only from level index 3; earlier levels simply
						// restart.
						if(LevelLoader.levelIndex > 2) {
							--this.lives;
						}
						if (this.lives <= 0)
						{
							this.state2 = 4;
						}
						else
						{
							this.startLevel(false);
						}
					}
					// A win adds twice the remaining seconds: 40 s left gives 80 points.
					if (this.world.levelWon)
					{
						this.state2 = 3;
						if(LevelLoader.levelIndex > 2) {
							this.score += (this.timeLeft << 1);
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * freshRun rebuilds the stage arrays from LevelLoader and reloads images. Without it, only the
	 * puzzle, its ride and the timer are reset. Both paths end in the waiting state 2.
	 */
	private void startLevel(boolean freshRun)
	{
		this.puzzle.reset();
		Stage stage = this.world;
		// a retry too: the player no longer rides the platform it was lost on
		stage.activePlatform = -1;
		if(freshRun) {
			stage.positions = null;
			stage.fruitPositions = null;
			stage.triggered = null;
			stage.frameIndex = null;
			stage.animationIndex = null;
			stage.levelData.load();
			stage.animationIndex = new short[LevelLoader.spawnCount];
			// One extra row beyond the paths holds the drop-in start point.
			stage.positions = new short[LevelLoader.pathCount + 1][2];
			stage.triggered = new boolean[LevelLoader.pathCount];
			stage.frameIndex = new short[LevelLoader.pathCount];
			stage.fruitPositions = new short[LevelLoader.spawnCount][2];

			for(int i = 0; i < LevelLoader.pathCount; ++i) {
				stage.positions[i][0] = LevelLoader.platformPaths[i][0][0];
				stage.positions[i][1] = LevelLoader.platformPaths[i][0][1];
				stage.triggered[i] = false;
				stage.frameIndex[i] = 0;
			}

			stage.positions[LevelLoader.pathCount][0] = LevelLoader.startPosition[0];
			// y -50 places the start point above the top edge.
			stage.positions[LevelLoader.pathCount][1] = -50;

			for(int i = 0; i < LevelLoader.spawnCount; ++i) {
				stage.fruitPositions[i][0] = LevelLoader.spawnPoints[i][0];
				stage.fruitPositions[i][1] = LevelLoader.spawnPoints[i][1];
			}

			stage.fruitLeft = (short)LevelLoader.spawnCount;
			stage.moveDelay = 5;
			stage.exitCaught = false;
			stage.levelWon = false;
			stage.bobTimer = 0;
			// For fruit i the value is seed mod (3+9i) divided by (3+3i). Fruit 0 always gets 0;
			// with seed 100, fruit 2 gets 16/9 = 1.
			int seed = Math.abs(stage.random.nextInt());

			for(int i = 0; i < LevelLoader.spawnCount; ++i) {
				stage.animationIndex[i] = (short)(seed % (3 + i * 9) / (3 + i * 3));
			}
		}
		// Both paths restart the clock at a full 180 seconds.
		this.startTime = System.currentTimeMillis();
		this.timeLeft = 180L;
		this.resumeFlag = true;
		this.lastTime = System.currentTimeMillis();
		if (freshRun)
		{
			this.messageTimer = 0L;
			try
			{
				String path = "/fruit.png";
				this.backgroundImage = Image.createImage("/" + LevelLoader.levelName);
				Image board1 = Image.createImage("/board1.png");
				Image board2 = Image.createImage("/board2.png");
				Image board3 = Image.createImage("/board3.png");
				Image winBoard = Image.createImage("/winboard.png");
				stage.idleImage = board1;
				stage.hitImage = board2;
				stage.attackImage = board3;
				stage.animations[0] = new SpriteGroup();
				// fromSheet cuts a fixed 13×17 frame at the given x on row 0, so the pairs at x
				// 0/14, 28/42 and 56/70 form three two-frame animations.
				stage.animations[0].add(SpriteSheet.fromSheet(path,   0, 0, 13));
				stage.animations[0].add(SpriteSheet.fromSheet(path,  14, 0, 13));
				stage.animations[1] = new SpriteGroup();
				stage.animations[1].add(SpriteSheet.fromSheet(path,  28, 0, 13));
				stage.animations[1].add(SpriteSheet.fromSheet(path,  42, 0, 13));
				stage.animations[2] = new SpriteGroup();
				stage.animations[2].add(SpriteSheet.fromSheet(path,  56, 0, 13));
				stage.animations[2].add(SpriteSheet.fromSheet(path,  70, 0, 13));
				stage.exitImage = winBoard;
				System.gc();
			}
	        catch(Exception e)
			{
			}
		}
		this.state2 = 2;
	}

	/**
	 * The state checks are sequential ifs, so a state set by one block is also tested by the later
	 * blocks in the same key press.
	 */
	public final void onKeyPressed(int code)
	{
		if (this.state2 == 9)
		{
			switch (toGameAction(code))
			{
			case -7:
				this.dialog.paint("\u53d1\u9001\u5931\u8d25\uff0c\u6309\u786e\u5b9a\u952e\u9000\u51fa\u6e38\u620f\u3002", 0, 0, 240, 320, 1, 0, 20);
				this.state2 = 10;
				break;
			case -6:
				this.state2 = 12;
				return;
			}
		}
		// While a send is pending, keys are ignored. A -6 action arms the send that tick confirms.
		if (this.state2 == 12)
		{
			if (SmsManager.sending)
			{
				return;
			}
			switch (toGameAction(code))
			{
			case -7:
				this.dialog.paint("\u53d1\u9001\u5931\u8d25\uff0c\u6309\u786e\u5b9a\u952e\u9000\u51fa\u6e38\u620f\u3002", 0, 0, 240, 320, 1, 0, 20);
				this.state2 = 10;
				break;
			case -6:
				SmsManager.sending = true;
				break;
			}
		}
		// FIRE (game action 8) leaves the game from the failure dialog.
		if (this.state2 == 10)
		{
			switch (toGameAction(code))
			{
			case 8:
				this.screen.leaveGame(this.screen.menuSelection);
				break;
			}
		}
		// FIRE returns from the success dialog to play.
		if (this.state2 == 11)
		{
			switch (toGameAction(code))
			{
			case 8:
				this.state2 = 1;
				break;
			}
		}
		// The raw key -6 during play opens the pause menu.
		if (code == -6 && this.state2 == 1)
		{
			this.state2 = 8;
			return;
		}
		if (this.state2 == 1)
		{
			this.puzzle.press(toGameAction(code));
			this.lastKey = toGameAction(code);
			return;
		}
		if (this.state2 == 7)
		{
			if (this.screen.menuPanel.handleKey(toGameAction(code)))
			{
				this.state2 = 1;
				return;
			}
		}
		else if (this.state2 == 8)
		{
			switch (toGameAction(code))
			{
			case -6:
			case Canvas.FIRE:
				switch (this.selection)
				{
				case 0:
					this.state2 = 1;
					// Releases the key held when pausing, and resumeFlag discards the paused time.
					this.puzzle.release(this.lastKey);
					this.resumeFlag = true;
					return;
				case 1:
					this.state2 = 7;
					return;
				case 2:
					this.screen.showMenu(true);
					return;
				case 3:
					this.screen.leaveGame(this.screen.menuSelection);
					this.release();
					break;
				}
				break;
			case Canvas.UP:
				if (this.selection > 0)
				{
					this.selection -= 1;
					this.cursorY = 253;
					this.cursorY += this.selection << 4;
					return;
				}
				break;
			case Canvas.DOWN:
				if (this.selection < 3)
				{
					this.selection += 1;
					this.cursorY = 253;
					this.cursorY += this.selection << 4;
					return;
				}
				break;
			}
		}
	}

	/**
	 * FIRE release starts play from state 2, resets and leaves after game over, or loads the next
	 * level after a win.
	 */
	public final void onKeyReleased(int code)
	{
		switch (toGameAction(code))
		{
		case Canvas.FIRE:
			if (this.state2 == 2)
			{
				// Setting 50 hides the level banner as play begins.
				this.messageTimer = 50L;
				this.state2 = 1;
				return;
			}
			if (this.state2 == 4)
			{
				this.score = 0;
				this.lives = 3;
				this.screen.leaveGame(this.screen.menuSelection);
				this.release();
				break;
			}
		else if (this.state2 == 3)
		{
			this.startLevel(true);
		}
		break;
		}
		if (this.state2 == 1)
		{
			this.puzzle.release(toGameAction(code));
		}
	}

	/**
	 * In state 9 the first two characters of smsText are drawn as digit glyphs. In state 12 the
	 * text from its third character is drawn wrapped, and startY and lineHeight are reused as the
	 * x and y cursors.
	 */
	private void drawSmsText(Graphics g, String smsText, int startY, int lineHeight, int color)
	{
		switch (this.state2)
		{
		case 9:
			// the digit strip holds nine glyphs starting at '1'
			int digitW = GameScreen.digitImage.getWidth() / 9;
			int digitH = GameScreen.digitImage.getHeight();
				byte[] smsBytes = smsText.getBytes();
				for (int z = 0; z < 2; z++)
				{
					if (z == 0)
					{
						g.setClip(128, 155, digitW, digitH);
						// Clipping to one glyph and shifting the strip left by (byte − 49) glyph
						// widths shows the matching glyph; '3' shifts by two widths.
						g.drawImage(GameScreen.digitImage, 128 - (smsBytes[0] - 49) * digitW, 155, 0);
					}
					else
					{
						g.setClip(166, 179, digitW, digitH);
						g.drawImage(GameScreen.digitImage, 166 - (smsBytes[1] - 49) * digitW, 179, 0);
					}
				}
			break;
		case 12:
			startY = 0;
			lineHeight = 0;
			int lineLen = 2;
			int index;
			// Starts at index 2, skipping the two characters that state 9 draws as digits.
			for (index = lineLen; index < smsText.length(); index++)
			{
				char c = smsText.charAt(index);

				int length = this.getCharWidth(c);
				// Wraps when the next character would reach x 240, moving down 18 px.
				if (startY + length >= 240)
				{
					lineHeight += 18;
					startY = 0;
				}
				// '%' marks the next character to be drawn in red
				if (c == '%')
				{
					g.setColor(16711680);
					c = smsText.charAt(index + 1);
					g.drawChar(c, startY, lineHeight, 20);
					startY += this.getCharWidth(c);
					index++;
					continue;
				}
				g.setColor(0);
				g.drawChar(c, startY, lineHeight, 20);
				startY += this.getCharWidth(c);
			}
		}
	}

	/**
	 * Makes the next play tick skip the time elapsed since lastTime.
	 */
	public final void reset()
	{
		this.resumeFlag = true;
	}
}
