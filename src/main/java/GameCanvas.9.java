import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

class GameCanvas extends Canvas implements Runnable, CommandListener {

	int keyBusy = 0;

	static int scrollOffset = 0;

	static byte menuState = -2;

	Command pauseCommand;

	Command unpauseCommand;

	CharacterRenderer characterSprites;

	Segments level;

	static boolean running = false;

	protected void keyReleased(int i) {
		try {
			keyBusy = 0;

			if (i == Canvas.KEY_NUM8 || i == 5) {
				if (characterSprites.state == 6) {
					characterSprites.state = 4;
					characterSprites.frame = 1;
				}

			}
			if (i == Canvas.KEY_NUM5 || i == getKeyCode(Canvas.FIRE)) {
				if (characterSprites.state != 77) {
					if (characterSprites.state == 76) {
						characterSprites.state = 1;

					}

				} else {

					characterSprites.state = 1;

				}

			}

			// Releasing a key returns any state outside this list to state 1, frame 1.
			if (characterSprites.state != 91
					&& characterSprites.state != 24
					&& characterSprites.state != 98
					&& characterSprites.state != 12
					&& characterSprites.state != 97
					&& characterSprites.state != 95
					&& characterSprites.state != 20
					&& characterSprites.state != 21
					&& characterSprites.state != 77
					&& characterSprites.state != 76
					&& characterSprites.state != 16
					&& characterSprites.state != 991
					&& characterSprites.state != 992
					&& characterSprites.state != 994
					&& characterSprites.state != 3
					&& characterSprites.state != 4
					&& characterSprites.state != 6) {
				characterSprites.frame = 1;

				characterSprites.state = 1;

			}

			// State 21 only lasts while a key is held; release makes it 20.
			if (characterSprites.state == 21) {
				characterSprites.state = 20;
			}

		} catch (Exception e) {
			System.out.println("Error in keyreleased" + e);
		}

	}

	protected void keyRepeated(int i) {
		try {
			keyBusy = 0;
			// the negative codes are the direction and select keys that some handsets report
			if (i != Canvas.KEY_NUM4 && i != -3) {
				if (i != Canvas.KEY_NUM6 && i != -4) {
					if (i != Canvas.KEY_NUM2 && i != -1) {
						if (i != Canvas.KEY_NUM8 && i != -2) {
							if (i == Canvas.KEY_NUM5 || i == -5) {
								// Only this pairing of action, segment column 4 and x gives state
								// 77 or 76; releasing fire turns either back to state 1.
								if (characterSprites.action == 100
										&& level.segments[level.current][4] == 7
										&& characterSprites.x == 2) {
									characterSprites.state = 77;
									characterSprites.facing = 2;
									return;
								}
								if (characterSprites.action == 101
										&& level.segments[level.current][4] == 7
										&& characterSprites.x == 1) {
									characterSprites.state = 76;
									characterSprites.facing = 1;
									return;
								}
								characterSprites.state = 1;
								characterSprites.frame = 0;
							}

						} else {
							// Down turns 6 into 4, and 1 or 2 into 15; state 12 ignores it.
							if (characterSprites.state != 12) {
								if (characterSprites.state == 6) {
									characterSprites.state = 4;
									characterSprites.frame = 1;
								}
								if (characterSprites.state == 1 || characterSprites.state == 2) {
									characterSprites.state = 15;
								}
							}

						}

					} else {
						if (characterSprites.state != 12
								&& characterSprites.state != 20
								&& characterSprites.state != 21
								&& characterSprites.state != 95
								&& characterSprites.state != 97
								&& characterSprites.state != 23
								&& characterSprites.state != 98
								&& characterSprites.state != 24) {
							if (characterSprites.state != 16 && characterSprites.state != 15) {
								// Action 1 with the up key switches to the unpause command and
								// sets menuState 1, which throttles run().
								if (characterSprites.action == 1) {
									characterSprites.frame = 0;
									characterSprites.state = 991;
									removeCommand(pauseCommand);
									addCommand(unpauseCommand);
									menuState = 1;
									return;
								}

								if (characterSprites.state != 991 && characterSprites.state != 994
										&& characterSprites.state != 3 && characterSprites.state != 4) {
									// Scrolling blocks this move. With scrollOffset 3 and xOffset
									// 0, -3 < 0 holds, so the key returns unless x is 2; any
									// scrollOffset above 5 returns at once.
									if (scrollOffset >= 0 && -scrollOffset < level.xOffset) {
										if (-scrollOffset < -5)
											return;
										if (characterSprites.x != 2)
											return;
									}

									// Segment column 3 equal to 4 leaves state and counters
									// untouched.
									if (level.segments[level.current][3] != 4) {
										characterSprites.timer = 0;
										characterSprites.stepCount = 0;
										characterSprites.frame = 0;

										// Actions 0, 98, 99, 100, 101 and 102 give state 3; other
										// actions only get the counters reset.
										if (characterSprites.action != 0
												&& characterSprites.action != 99
												&& characterSprites.action != 98
												&& characterSprites.action != 100
												&& characterSprites.action != 101) {
											if (characterSprites.action == 102) {
												if (characterSprites.state != 3) {
													characterSprites.state = 3;
												}
											}
										} else {
											characterSprites.state = 3;
										}

										characterSprites.pausedFrames = 0;
									}
								}
								return;
							}

							// States 15 and 16 fall back to state 2, except in a segment whose
							// column 4 is 888.
							if (level.segments[level.current][4] != 888) {
								characterSprites.frame = 0;
								characterSprites.state = 2;
							}
							return;
						}

						if (characterSprites.state == 21) {
							characterSprites.state = 20;
						}

					}

				} else {
					if (characterSprites.state != 12 && characterSprites.state != 23
							&& characterSprites.state != 98 && characterSprites.state != 97
							&& characterSprites.state != 95 && characterSprites.state != 20
							&& characterSprites.state != 21 && characterSprites.state != 77
							&& characterSprites.state != 76 && characterSprites.state != 3
							&& characterSprites.state != 4 && characterSprites.state != 6) {

						// x holds the side moved to: 1 for left, 2 for right.
						characterSprites.x = 2;
						characterSprites.state = 2;
					}

				}

			} else {

				if (characterSprites.state != 12 && characterSprites.state != 23
						&& characterSprites.state != 98 && characterSprites.state != 95
						&& characterSprites.state != 97 && characterSprites.state != 20
						&& characterSprites.state != 21 && characterSprites.state != 77
						&& characterSprites.state != 76 && characterSprites.state != 3
						&& characterSprites.state != 4 && characterSprites.state != 6) {
					characterSprites.x = 1;
					characterSprites.state = 2;
				}

			}
		} catch (Exception e) {
			System.out.println("Exception in keypressed" + e);
		}

	}

	public void run() {
		while (true) {

			// menuState 1 slows redraws to about ten a second.
			if (menuState == 1) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					System.out.println(e);
				}

			}

			repaint();
			// serviceRepaints blocks until paint finishes, so repaints never pile up; outside
			// menuState 1 the loop has no sleep and redraws back to back.
			serviceRepaints();
		}

	}

}
