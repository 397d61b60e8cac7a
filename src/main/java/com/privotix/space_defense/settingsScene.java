/*
 * Shows one of two toggles, sound and vibration, with its ON or OFF state. Invisible touch areas
 * cycle between the two, flip the one shown, or leave the scene. Each state is kept in the
 * activity's preferences under a key from settingsID. The accept handler inverts and commits it,
 * copies it to the activity's playSounds or vibrate field, then calls changeText, which reads it
 * back. changeText must run after every change to currentTipIndex to update the pointer, counter,
 * label and state.
 */
package com.privotix.space_defense;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class settingsScene extends Scene {

    private Text currentTip;
    private SpaceDefenseActivity mainActivity;
    private Text selectionText;
    private Text tipState;
    /**
     * Label resources indexed by currentTipIndex, in the same order as settingsID.
     */
    private int[] tipsResources = {R.string.settings_sound, R.string.settings_vibrations};
    private Entity foreground;
    private int currentTipIndex = 0;
    private Sprite scrollBarPointer;
    private SharedPreferences sprefs;
    /**
     * Consulted only for the first state text; after that, changeText and the accept handler read
     * sprefs directly.
     */
    private boolean[] settingsState = new boolean[2];
    /**
     * Index 0 is sound and index 1 is vibration; a key that was never written reads as false,
     * meaning off.
     */
    private String[] settingsID = {"settingsSoundState", "settingsShakesState"};

    public settingsScene (final SpaceDefenseActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
        this.setScaleCenter(0, 0);
        this.setScale(mainActivity.SPRITE_X_SCALE / 480.0f, mainActivity.SPRITE_Y_SCALE / 800.0f);

        sprefs = mainActivity.getPreferences(Context.MODE_PRIVATE);
        settingsState[0] = sprefs.getBoolean(settingsID[0], false);
        settingsState[1] = sprefs.getBoolean(settingsID[1], false);

        foreground = new Entity(60, 70);

        this.setBackground(new Background(0.4509804f, 0.654902f, 0.5058824f));

        Sprite bckgSprite = new Sprite(0, 0, mainActivity.bckgTextureRegion, mainActivity.getVertexBufferObjectManager());

        // Shows "8-6-" followed by the one-based index of the shown setting.
        selectionText = new Text (325 , 30, mainActivity.mainFont, "8-6-1", mainActivity.getVertexBufferObjectManager());
        selectionText.setColor(Color.BLACK);
        selectionText.setScale(0.8f);

        this.attachChild(selectionText);

        this.attachChild(foreground);
        // The argument 15 is the character capacity this Text reserves for later setText calls;
        // tipState below reserves 10.
        currentTip = new Text(0, 20, mainActivity.mainFont, mainActivity.getString(tipsResources[0]), 15, mainActivity.getVertexBufferObjectManager());
        currentTip.setColor(Color.BLACK);
        foreground.attachChild(currentTip);
        // Starts on the sound entry, so its stored state is the one shown.
        String tipStateString = "";
        if (settingsState[0]) {
            tipStateString = mainActivity.getString(R.string.on);
        }
        else {
            tipStateString = mainActivity.getString(R.string.off);
        }
        tipState = new Text(260, 110, mainActivity.mainFont, tipStateString, 10, mainActivity.getVertexBufferObjectManager());
        tipState.setColor(Color.BLACK);
        foreground.attachChild(tipState);

        Text select = new Text(170, 220, mainActivity.mainFont, mainActivity.getString(R.string.select), mainActivity.getVertexBufferObjectManager());
        select.setPosition(240 - select.getWidth() / 2, select.getY());
        select.setColor(Color.BLACK);
        this.attachChild(select);

        Line scrollLine = new Line (418, 64, 418, 208, 3, mainActivity.getVertexBufferObjectManager());
        scrollLine.setColor(Color.BLACK);
        this.attachChild(scrollLine);

        scrollBarPointer = new Sprite(416, 64, mainActivity.scrollBarRegion, mainActivity.getVertexBufferObjectManager());

        // Attached after the texts, so the background sprite is drawn above them; only the pointer
        // comes after it.
        this.attachChild(bckgSprite);
        this.attachChild(scrollBarPointer);

        initButtons();
    }

    /**
     * The pointer jumps 119 pixels per entry (y 64 or 183). The ON/OFF text is read back from
     * preferences, so it shows a toggle that has just been committed.
     */
    private void changeText () {
        scrollBarPointer.setY(64 + (currentTipIndex * 119));
        selectionText.setText("8-6-" + Integer.toString(currentTipIndex + 1));
        currentTip.setText(mainActivity.getString(tipsResources[currentTipIndex]));
        boolean isOn = sprefs.getBoolean(settingsID[currentTipIndex], false);
        if (isOn) {
            tipState.setText(mainActivity.getString(R.string.on));
        }
        else {
            tipState.setText(mainActivity.getString(R.string.off));
        }

    }

    /**
     * Builds four invisible touch areas that act on ACTION_DOWN: accept toggles the shown setting,
     * buttCancel leaves, and backR and forwardR cycle between the two settings.
     */
    private void initButtons() {
        Rectangle accept = new Rectangle(140, 280, 200, 80, mainActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean returnValue;
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        boolean newState = false;
                        switch (currentTipIndex) {
                            case 0:
                               // Inverts the stored value, so a key that was never written flips
                               // from off to on.
                               newState = !sprefs.getBoolean(settingsID[0], false);
                                mainActivity.playSounds = newState;
                                // commit() writes the preference synchronously before changeText
                                // reads it back.
                                sprefs.edit().putBoolean(settingsID[0], newState).commit();
                                break;
                            case 1:
                                newState = !sprefs.getBoolean(settingsID[1], false);
                                mainActivity.vibrate = newState;
                                sprefs.edit().putBoolean(settingsID[1], newState).commit();
                                break;

                            default:
                                break;
                        }
                        changeText();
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
                        // menuScene opens this scene with setChildScene, so back() shows the menu
                        // again; this handler returns true for every action.
                        back();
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
                        // With two entries, both directions land on the other one; here 0 wraps to
                        // 1.
                        if (currentTipIndex > 0) {
                            currentTipIndex--;
                        } else {
                            currentTipIndex = 1;
                        }
                        changeText();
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
                        // The bounds 1 and 0 assume exactly two entries in tipsResources and
                        // settingsID.
                        if (currentTipIndex < 1) {
                            currentTipIndex++;
                        } else {
                            currentTipIndex = 0;
                        }
                        changeText();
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
