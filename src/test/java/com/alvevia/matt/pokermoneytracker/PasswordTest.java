/*
 * Walks every password screen with the on-screen keypad. press turns a digit string into key
 * clicks, and filled reads the four dots from their background drawables, so progress is checked
 * as the user sees it. locked() gives Player 1 the password 1234. Tapping that player's card then
 * leads to EnterPassword, which branches to ResetPassword and to the account.
 */
package com.alvevia.matt.pokermoneytracker;

import static com.alvevia.matt.pokermoneytracker.Flow.click;
import static com.alvevia.matt.pokermoneytracker.Flow.next;
import static com.alvevia.matt.pokermoneytracker.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set or change, remove, enter and reset a password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * KEYS is indexed by digit, so KEYS[7] is the button for 7.
     */
    static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    static void press(Activity screen, String digits) {
        // digit - '0' maps a character to its index. For example, '4' - '0' = 4. Any character
        // other than 0 to 9 falls outside the array.
        for (char digit : digits.toCharArray()) click(screen, KEYS[digit - '0']);
    }

    /** How many of the four dots show filled; the rest must show empty. */
    static int filled(Activity screen) {
        int count = 0;
        for (int id : new int[] {R.id.pass1, R.id.pass2, R.id.pass3, R.id.pass4}) {
            int art = SetupTest.art(screen.findViewById(id));
            // Every dot must show one of the two drawables, so a dot with other art fails here
            // rather than counting as empty.
            assertTrue(art == R.drawable.filled || art == R.drawable.empty);
            if (art == R.drawable.filled) count++;
        }
        return count;
    }

    /** Four players; Player 1's password is 1234. */
    static PlayerManager locked() {
        PlayerManager game = ChargesTest.game();
        // The flag and the stored digits are set together, as the app leaves them after setting a
        // password.
        game.players.get(0).setPassword = true;
        game.players.get(0).password = "1234";
        return game;
    }

    static EnterPassword enter(PlayerManager game) {
        // Tapping a locked card starts EnterPassword, where an unlocked card goes straight to the
        // account.
        return next(AccountTest.tap(game, 0), EnterPassword.class);
    }

    @Test
    public void setPasswordStoresItOnlyWhenTheSecondEntryMatches() {
        IndividualActivity account = AccountTest.account(ChargesTest.game(), 0);
        click(account, R.id.ChangePassword);
        SetOrChangePassword set = next(account, SetOrChangePassword.class);
        // Four digits complete the first entry: the heading asks for a re-entry and the dots
        // reset. A mismatching re-entry (4321) returns to the first step without saving or leaving
        // the screen.
        assertEquals(0, filled(set));
        press(set, "1");
        assertEquals(1, filled(set));
        press(set, "234");
        assertEquals("Re-enter Your New Password", text(set, R.id.heading));
        assertEquals(0, filled(set));
        press(set, "4321");
        assertEquals("Enter Your New Password", text(set, R.id.heading));
        assertEquals(0, filled(set));
        assertNull(shadowOf(set).getNextStartedActivity());

        // "12341234" is a first entry and a matching re-entry in one go, which saves 1234 and
        // returns to the account.
        press(set, "12341234");
        account = next(set, IndividualActivity.class);
        assertEquals("1234", account.playerManager.players.get(0).password);
        assertTrue(account.playerManager.players.get(0).setPassword);
        assertEquals("Change Password", text(account, R.id.ChangePassword));
        assertEquals(View.VISIBLE, account.findViewById(R.id.RemovePassword).getVisibility());
    }

    @Test
    public void eraseDropsOneDigitClearDropsAllAndBackChangesNothing() {
        PlayerManager game = ChargesTest.game();
        // Starting SetOrChangePassword directly needs CurrentIntent set to 0, the first player, by
        // hand.
        game.CurrentIntent = 0;
        SetOrChangePassword set = Flow.start(SetOrChangePassword.class, game);
        press(set, "12");
        click(set, R.id.btnErase);
        assertEquals(1, filled(set));
        // After the first erase one digit is left, so the second erase empties the entry and the
        // third, on no digits, keeps the count at 0.
        click(set, R.id.btnErase);
        click(set, R.id.btnErase);
        assertEquals(0, filled(set));
        press(set, "567");
        click(set, R.id.btnClear);
        assertEquals(0, filled(set));
        // Four digits finish only the first entry, and Back leaves before any re-entry, so nothing
        // is saved.
        press(set, "1234");
        click(set, R.id.Back);
        IndividualActivity account = next(set, IndividualActivity.class);
        assertFalse(account.playerManager.players.get(0).setPassword);
        assertEquals("Set Password", text(account, R.id.ChangePassword));
    }

    @Test
    public void removePasswordClearsItOnConfirmation() {
        PlayerManager game = locked();
        game.CurrentIntent = 0;
        IndividualActivity account = Flow.start(IndividualActivity.class, game);
        click(account, R.id.RemovePassword);
        assertEquals("You are going to reset your password.", Flow.dialogText());
        Flow.dialog(R.id.yes);
        // Confirming clears both the flag and the stored digits, to an empty string.
        assertFalse(account.playerManager.players.get(0).setPassword);
        assertEquals("", account.playerManager.players.get(0).password);
        assertEquals("Set Password", text(account, R.id.ChangePassword));
        assertEquals(View.GONE, account.findViewById(R.id.RemovePassword).getVisibility());
    }

    @Test
    public void enterPasswordOpensTheAccountOnlyForTheRightDigits() {
        EnterPassword enter = enter(locked());
        // Three digits show three filled dots. A wrong fourth digit empties the dots and opens
        // nothing.
        press(enter, "123");
        assertEquals(3, filled(enter));
        press(enter, "5");
        assertEquals(0, filled(enter));
        assertNull(shadowOf(enter).getNextStartedActivity());

        press(enter, "1234");
        // The right four digits switch the lock art to the unlocked drawable.
        assertEquals(R.drawable.unlockhd, SetupTest.art(enter.findViewById(R.id.lock)));
        IndividualActivity account = next(enter, IndividualActivity.class);
        assertEquals("Hey, Player 1!", text(account, R.id.Header));

        // The account intent was already taken by the previous next, so this next sees the
        // Dashboard that Back starts.
        enter.onBackPressed();
        next(enter, Dashboard.class);
    }

    @Test
    public void forgotPasswordTakesTheGamePinToClearIt() {
        PlayerManager game = locked();
        // The game PIN is fixed so the test can type it.
        game.GamePIN = "0472";
        EnterPassword enter = enter(game);
        click(enter, R.id.ForgotPassword);
        ResetPassword reset = next(enter, ResetPassword.class);
        // Four digits that are not the game PIN empty the dots and open no dialog.
        press(reset, "1234");
        assertEquals(0, filled(reset));
        assertFalse(reset.myDialog.isShowing());

        press(reset, "0472");
        assertEquals("You are going to reset Player 1's password.", Flow.dialogText());
        // Declining returns to EnterPassword with the password still set.
        Flow.dialog(R.id.no);
        enter = next(reset, EnterPassword.class);
        assertTrue(enter.playerManager.players.get(0).setPassword);

        click(enter, R.id.ForgotPassword);
        reset = next(enter, ResetPassword.class);
        press(reset, "0472");
        // Confirming clears the password and opens the account directly.
        Flow.dialog(R.id.yes);
        IndividualActivity account = next(reset, IndividualActivity.class);
        assertFalse(account.playerManager.players.get(0).setPassword);
        assertEquals("Set Password", text(account, R.id.ChangePassword));
    }
}
