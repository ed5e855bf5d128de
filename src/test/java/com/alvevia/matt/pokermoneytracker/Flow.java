/*
 * Moves the tests from screen to screen the way the app does. start builds the first screen with
 * the game under the "playermanager" extra. next follows the last intent a screen started, through
 * a Parcel round trip. The remaining helpers read and poke views by id. Because of the round trip,
 * each screen works on its own copy of the game, so tests read results from the screen that next
 * returns. dialog and dialogText act on the latest dialog shown by any screen.
 */
package com.alvevia.matt.pokermoneytracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Walks the screens as a user does: each screen is built from the intent that the last one started. */
class Flow {
    static <T extends Activity> T start(Class<T> screen, PlayerManager playerManager) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null game is allowed; SetupTest starts MainActivity this way.
        intent.putExtra("playermanager", playerManager);
        // setup() runs the activity through create, start and resume, and lays it out, so list
        // rows exist for getChildAt.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that `from` started last, built from a parcelled copy of its intent, as Android hands it on. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric removes the intent from the queue as it returns it, so each started screen
        // can be followed only once. If nothing was started, the next line fails on null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back serializes the PlayerManager extra.
        // The new screen therefore gets a copy, and changes made on the old screen don't reach it.
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, copy).setup().get();
    }

    static PlayerManager manager(Activity screen) {
        // Reads the game as it was handed to the screen, not any field the screen keeps.
        return (PlayerManager) screen.getIntent().getSerializableExtra("playermanager");
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * setText fires the field's text watchers as typing would, so live previews and totals update.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        // android.R.id.content is the root of the activity's own layout, so the lookup uses the
        // same search as the View overload.
        return text(screen.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    static void dialog(int button) {
        // The latest dialog is global across screens, so this must follow the action that opened
        // the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subheading)).getText().toString();
    }
}
