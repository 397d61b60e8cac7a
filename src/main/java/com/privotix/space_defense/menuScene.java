/*
 * Builds a scrolling menu scene of seven entries that is driven by four invisible touch areas: one
 * moves the highlight up, one moves it down, one activates the highlighted entry and one closes
 * the activity. The entries are Text objects inside a foreground entity. The touch handlers change
 * the shared fields highlitedPosition (entry 0 to 6), highlitedBackgroundPosition (visible row 0
 * to 2) and textMoveYforF (list offset), then call changeColors, which must run after each change
 * to reposition and recolor the list. Activating an entry resets game state in the activity and
 * starts level one, opens a child scene, leaves this scene, or opens an app store page.
 */
package com.privotix.space_defense;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class menuScene extends Scene
{
    private SpaceDefenseActivity mainActivity;
    private Entity foreground;
    /**
     * Holds the seven real entries at indices 2 to 8, plus copies at 0-1 and 9-10 of entries from
     * the other end of the list, so that after a wrap the rows next to the highlighted entry are
     * still filled.
     */
    private Text[] menuChoose = new Text[11];
    /**
     * Index of the highlighted entry, 0 to 6; menuChoose[highlitedPosition + 2] is its Text, and
     * the accept handler's switch uses the same numbering.
     */
    private int highlitedPosition = 0;
    /**
     * Which of the three visible rows, 0 to 2, carries the dark selection bar.
     */
    private int highlitedBackgroundPosition = 0;
    /**
     * Vertical offset added to every entry's row; it is always a multiple of 50 and never
     * positive.
     */
    private int textMoveYforF = 0;
    private Rectangle choosedBackground;
    private Text selectionText;
    private sceneManager sm;
    private Sprite scrollBarPointer;
    /**
     * When true, the Resume entry starts a new game instead of leaving this scene.
     */
    private boolean firstScreen;

    public menuScene(final SpaceDefenseActivity mainActivity, boolean firstScreen) {
        super();
        this.mainActivity = mainActivity;
        this.setScaleCenter(0, 0);
        // All positions in this scene are given in a 480 by 800 layout and scaled from the
        // top-left corner to the activity's SPRITE_X_SCALE and SPRITE_Y_SCALE.
        this.setScale(mainActivity.SPRITE_X_SCALE/480.0f, mainActivity.SPRITE_Y_SCALE/ 800.0f);

        // The selection bar and all entries are children of this entity, so their y values are
        // relative to scene y 70.
        foreground = new Entity(60, 70);

        this.setBackground(new Background(0.4509804f, 0.654902f, 0.5058824f));

        Sprite bckgSprite = new Sprite(0, 0, mainActivity.bckgTextureRegion, mainActivity.getVertexBufferObjectManager());
        this.firstScreen = firstScreen;

        sm = new sceneManager(mainActivity);
        // Dark bar behind the highlighted entry, placed 6 pixels above and left of its row; it is
        // attached before the entries so their Text is drawn over it.
        choosedBackground = new Rectangle(-6, -6, 340, 44, mainActivity.getVertexBufferObjectManager());
        choosedBackground.setColor(0.11764706f, 0.11764706f, 0.11764706f);
        foreground.attachChild(choosedBackground);
        selectionText = new Text (325, 30, mainActivity.mainFont, "8-2-1", mainActivity.getVertexBufferObjectManager());
        selectionText.setColor(Color.BLACK);
        selectionText.setScale(0.8f);
        Text MoreAppsCopy = new Text(0, -100, mainActivity.mainFont, mainActivity.getString(R.string.more_apps), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(MoreAppsCopy);
        menuChoose[0] = MoreAppsCopy;
        Text RateMeCopy = new Text(0, -150, mainActivity.mainFont, mainActivity.getString(R.string.rate_me), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(RateMeCopy);
        menuChoose[1] = RateMeCopy;
        Text Resume = new Text(0, 0, mainActivity.mainFont, mainActivity.getString(R.string.resume), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(Resume);
        menuChoose[2] = Resume;
        Text NewGame = new Text(0, 50, mainActivity.mainFont, mainActivity.getString(R.string.new_game), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(NewGame);
        menuChoose[3] = NewGame;
        Text BestScore = new Text(0, 100, mainActivity.mainFont, mainActivity.getString(R.string.best_score), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(BestScore);
        menuChoose[4] = BestScore;
        Text Options = new Text(0, 150, mainActivity.mainFont, mainActivity.getString(R.string.options), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(Options);
        menuChoose[5] = Options;
        Text Help = new Text(0, 200, mainActivity.mainFont, mainActivity.getString(R.string.help), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(Help);
        menuChoose[6] = Help;
        Text RateMe = new Text(0, 250, mainActivity.mainFont, mainActivity.getString(R.string.rate_me), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(RateMe);
        menuChoose[7] = RateMe;
        Text MoreApps = new Text(0, 300, mainActivity.mainFont, mainActivity.getString(R.string.more_apps), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(MoreApps);
        menuChoose[8] = MoreApps;
        Text ResumeCopy = new Text(0, 350, mainActivity.mainFont, mainActivity.getString(R.string.resume), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(ResumeCopy);
        menuChoose[9] = ResumeCopy;
        Text NewGameCopy = new Text(0, 400, mainActivity.mainFont, mainActivity.getString(R.string.new_game), mainActivity.getVertexBufferObjectManager());
        foreground.attachChild(NewGameCopy);
        menuChoose[10] = NewGameCopy;
        // Lays out the list once before it is shown; with the start values, Resume is highlighted
        // on row 0.
        changeColors();
        this.attachChild(foreground);
        // Both rectangles use the background color and are attached after foreground, so they are
        // drawn over it and hide entries that scroll below (y 217 to 267) or above (y 10 to 60)
        // the three visible rows.
        Rectangle rect = new Rectangle(60, 217, 350, 50, mainActivity.getVertexBufferObjectManager());
        rect.setColor(0.4509804f, 0.654902f, 0.5058824f);
        this.attachChild(rect);

        Rectangle rect2 = new Rectangle(60, 10, 350, 50, mainActivity.getVertexBufferObjectManager());
        rect2.setColor(0.4509804f, 0.654902f, 0.5058824f);
        this.attachChild(rect2);

        this.attachChild(selectionText);
        Text select = new Text(170, 220, mainActivity.mainFont, mainActivity.getString(R.string.select), mainActivity.getVertexBufferObjectManager());
        // Centers the label on the 480-wide layout.
        select.setPosition(240 - select.getWidth() / 2, select.getY());
        select.setColor(Color.BLACK);
        this.attachChild(select);

        // Track from y 64 to 208; the pointer moves 20 per entry and reaches 184 for entry 6.
        Line scrollLine = new Line (418, 64, 418, 208, 3, mainActivity.getVertexBufferObjectManager());
        scrollLine.setColor(Color.BLACK);
        this.attachChild(scrollLine);

        scrollBarPointer = new Sprite(416, 64, mainActivity.scrollBarRegion, mainActivity.getVertexBufferObjectManager());

        // Attached after the list and the masks, so this sprite is drawn above them; only the
        // scroll pointer and the touch areas come after it.
        this.attachChild(bckgSprite);
        this.attachChild(scrollBarPointer);


        initButtons();
    }

    /**
     * Entry i goes to i * 50 - 100 + textMoveYforF, so with offset 0, Resume (index 2) sits at row
     * 0. Every entry turns black, then the highlighted one takes the background color so it shows
     * against the dark bar, which moves to its row. Example: highlitedPosition 3 with offset -50
     * puts Options (index 5) at 250 - 100 - 50 = 100, which is row 2.
     */
    private void changeColors() {
        for (int i = 0; i < menuChoose.length; i++) {
            menuChoose[i].setY(i * 50 - 100 + textMoveYforF);
            menuChoose[i].setColor(Color.BLACK);
        }
        menuChoose[highlitedPosition + 2].setColor(0.4509804f, 0.654902f, 0.5058824f);
        choosedBackground.setY(highlitedBackgroundPosition * 50 - 6);
        selectionText.setText("8-2-" + Integer.toString(highlitedPosition + 1));
    }

    /**
     * Each handler acts only on ACTION_DOWN, so one tap gives one step.
     */
    private void initButtons () {
        Rectangle accept = new Rectangle(140, 280, 200, 80, mainActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean returnValue;
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Cases follow the highlighted entry: 0 Resume, 1 New Game, 2 Best Score,
                        // 3 Options, 4 Help, 5 Rate Me, 6 More Apps.
                        switch (highlitedPosition) {
                            case 0:
                                if (firstScreen) {
                                    // Resets lives, score and bonus attack state in the activity
                                    // before loading level one, the same as case 1.
                                    mainActivity.lifesCount = 3;
                                    mainActivity.bigLifesCount = 3;
                                    mainActivity.score = 0;
                                    mainActivity.bonusAttackCount = 3;
                                    mainActivity.bonusAttackType = 0;
                                    sm.loadLevel1();
                                } else {
                                    // Scene.back() leaves this scene.
                                    back();
                                }
                                break;
                            case 1:
                                mainActivity.lifesCount = 3;
                                mainActivity.bigLifesCount = 3;
                                mainActivity.score = 0;
                                mainActivity.bonusAttackCount = 3;
                                mainActivity.bonusAttackType = 0;
                                sm.loadLevel1();
                                break;
                            case 2:
                                // Opened as a child scene, so this menu stays underneath it.
                                setChildScene(new topScoreScene(mainActivity));
                                break;
                            case 3:
                                setChildScene(new settingsScene(mainActivity));
                                break;
                            case 4:
                                setChildScene(new instructionsScene(mainActivity));
                                break;
                            case 5: {
                                // Opens the store listing for this app's package.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.privotix.space_defense"));
                                try {
                                    mainActivity.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    // No app store here: the menu stays.
                                }
                                break;
                            }case 6: {
                                // Opens a store search for the publisher's apps.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
                                try {
                                    mainActivity.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    // No app store here: the menu stays.
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Every ACTION_DOWN is consumed, even when no case matches; other actions
                        // return false.
                        returnValue = true;
                        break;
                    default:
                        returnValue = false;
                        break;
                }
                return returnValue;
            }
        };
        accept.setVisible(false);
        registerTouchArea(accept);
        this.attachChild(accept);

        Rectangle buttCancel = new Rectangle(20, 330, 110, 130, mainActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Ends the whole activity, not just this scene; this handler returns true
                        // for every action.
                        mainActivity.finish();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        buttCancel.setVisible(false);
        this.attachChild(buttCancel);
        registerTouchArea(buttCancel);

        Rectangle backR = new Rectangle(350, 280, 120, 130, mainActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean returnValue;
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Moves the highlight up one entry: the bar climbs until row 0, and the
                        // entry index wraps from 0 to 6.
                        if(highlitedBackgroundPosition > 0) {
                            highlitedBackgroundPosition--;
                        }
                        if (highlitedPosition > 0) {
                            highlitedPosition--;
                        } else {
                            highlitedPosition = 6;
                        }
                        // Both branches give the same result: once the bar is on row 0, the list
                        // shifts so entry highlitedPosition + 2 lands at y 0; while the bar is
                        // lower, the list does not move. Example: from entry 0 the index wraps to
                        // 6 and the offset becomes -300, so More Apps (index 8) is on row 0 and
                        // the copies at 9 and 10 fill rows 1 and 2.
                        if (highlitedPosition > 2 && highlitedBackgroundPosition == 0) {
                            textMoveYforF = 0 - highlitedPosition * 50;
                        }
                        else if (highlitedPosition <= 2 && highlitedBackgroundPosition == 0 ){
                            textMoveYforF = 0 - highlitedPosition * 50;
                        }

                        // 20 pixels of track per entry: entry 6 puts the pointer at 64 + 120 =
                        // 184.
                        scrollBarPointer.setY(64 + (highlitedPosition * 20));
                        changeColors();
                        returnValue = true;
                        break;
                    default:
                        returnValue = false;
                        break;

                }
                return returnValue;

            }
        };
        backR.setVisible(false);
        this.attachChild(backR);
        registerTouchArea(backR);

        Rectangle forwardR = new Rectangle(250, 380, 120, 120, mainActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean returnValue;
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Moves the highlight down one entry: the bar descends until row 2, and
                        // the index wraps from 6 back to 0.
                        if (highlitedBackgroundPosition < 2) {
                            highlitedBackgroundPosition++;
                        }
                        if (highlitedPosition < 6) {
                            highlitedPosition++;
                        }
                        else {
                            highlitedPosition = 0;
                        }

                        // Beyond entry 2 the list scrolls so the highlighted entry lands on the
                        // bar's row. An offset of -(p - 2) * 50 puts it at y 100 (row 2), and -(p
                        // - 1) * 50 puts it at y 50 (row 1); entries 1 and 2 leave the offset
                        // unchanged. Example: p 3 with the bar on row 2 gives -50, so Options
                        // lands at 100.
                        if (highlitedPosition > 2) {
                            textMoveYforF = -  (highlitedPosition - 2) * 50;
                            if (highlitedBackgroundPosition == 1) {
                                textMoveYforF = -(highlitedPosition - 1) * 50;
                            }
                        }
                        else if (highlitedPosition == 0) {
                            // Wrapping to entry 0 returns both the list and the bar to the top.
                            textMoveYforF = 0;
                            highlitedBackgroundPosition = 0;
                        }
                        scrollBarPointer.setY(64 + (highlitedPosition * 20));

                        changeColors();
                        returnValue = true;
                        break;
                    default:
                        returnValue = false;
                        break;

                }
                return returnValue;
            }
        };
        forwardR.setVisible(false);
        this.attachChild(forwardR);
        registerTouchArea(forwardR);
    }
}
