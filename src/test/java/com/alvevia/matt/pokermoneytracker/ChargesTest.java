/*
 * Covers the dashboard's two bulk money screens. ChargePlayerAll and CashOutPlayerAll both open
 * Charges, in charge mode and transfer mode. The tests check the checkbox list, the live total,
 * the validation messages, and the pool and balances handed back to the dashboard. game() is the
 * shared fixture that AccountTest and PasswordTest build on.
 */
package com.alvevia.matt.pokermoneytracker;

import static com.alvevia.matt.pokermoneytracker.Flow.click;
import static com.alvevia.matt.pokermoneytracker.Flow.error;
import static com.alvevia.matt.pokermoneytracker.Flow.next;
import static com.alvevia.matt.pokermoneytracker.Flow.text;
import static com.alvevia.matt.pokermoneytracker.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Charge players into the pool, pay players from the pool. */
@RunWith(RobolectricTestRunner.class)
public class ChargesTest {

    /** Players 1 to 3 with 1500, Player 4 with 500, and a pool of 9500. */
    static PlayerManager game() {
        // Three players with 1500 each and a finite pool of 10000, matching the dashboard's
        // $10,000 pool and three cards in SetupTest.
        PlayerManager game = new PlayerManager(1500, 10000, 3);
        // AddPlayer takes Player 4's 500 from the pool, leaving 10000 − 500 = 9500.
        game.AddPlayer(500, "Player 4");
        return game;
    }

    /** Box 0 is "All"; box i is the i-th player listed. */
    static CheckBox box(Charges charges, int i) {
        // The checkboxes are the direct children of checkboxparent, in list order, so the index
        // maps straight to a box.
        return (CheckBox) ((LinearLayout) charges.findViewById(R.id.checkboxparent)).getChildAt(i);
    }

    static Charges open(PlayerManager game, int button) {
        // Opens the dashboard on the game, presses one of its two bulk buttons, and follows the
        // intent to Charges.
        Dashboard dashboard = Flow.start(Dashboard.class, game);
        click(dashboard, button);
        return next(dashboard, Charges.class);
    }

    @Test
    public void chargeMovesTheAmountOfEachSelectedPlayerIntoThePool() {
        Charges charges = open(game(), R.id.ChargePlayerAll);
        assertEquals("Charge from Pool", text(charges, R.id.Header));
        assertEquals("$9,500", text(charges, R.id.MoneyInPool));
        assertEquals("All", box(charges, 0).getText().toString());
        assertEquals("Player 1: PLAYER 1 (Balance: $1,500)", box(charges, 1).getText().toString());
        // Each label carries the current balance, so Player 4 reads $500 while the others read
        // $1,500.
        assertEquals("Player 4: PLAYER 4 (Balance: $500)", box(charges, 4).getText().toString());

        type(charges, R.id.Amount, "100");
        // "All" with 100 each over four players gives a total of 4 × 100 = 400.
        box(charges, 0).performClick();
        assertEquals("$400", text(charges, R.id.textamount));
        click(charges, R.id.SubmitButton);
        assertEquals("You are going charge $100 from 4 players, total amounting to $400.", Flow.dialogText());
        Flow.dialog(R.id.yes);

        Dashboard dashboard = next(charges, Dashboard.class);
        PlayerManager after = dashboard.playerManager;
        // 9500 + 400 = 9900 in the pool. Each player drops by 100, so Player 1 goes from 1500 to
        // 1400 and Player 4 from 500 to 400.
        assertEquals(9900, after.AmountInPool);
        assertEquals("$9,900", text(dashboard, R.id.MoneyInPool));
        assertEquals(1400, after.players.get(0).amount);
        assertEquals(400, after.players.get(3).amount);
        // Every player, not only the ones checked, gets the charge, since "All" was used; index 0
        // is the newest entry.
        for (Player player : after.players) {
            assertEquals("Pool Charge", player.transactions.get(0).Heading);
            assertEquals("-$100", player.transactions.get(0).Amount);
        }
    }

    @Test
    public void allAndPlayerBoxesKeepTheSelectionAndTotalInStep() {
        Charges charges = open(game(), R.id.ChargePlayerAll);
        type(charges, R.id.Amount, "100");
        box(charges, 0).performClick();
        for (int i = 0; i <= 4; i++) assertTrue(box(charges, i).isChecked());

        // Unchecking one player also unchecks "All". The total becomes 3 × 100 = 300, and retyping
        // the amount as 50 recomputes it to 3 × 50 = 150 without touching the boxes.
        box(charges, 2).performClick();
        assertFalse(box(charges, 0).isChecked());
        assertFalse(box(charges, 2).isChecked());
        assertTrue(box(charges, 1).isChecked() && box(charges, 3).isChecked() && box(charges, 4).isChecked());
        assertEquals("$300", text(charges, R.id.textamount));
        type(charges, R.id.Amount, "50");
        assertEquals("$150", text(charges, R.id.textamount));

        // Rechecking the last missing player turns "All" back on by itself.
        box(charges, 2).performClick();
        assertTrue(box(charges, 0).isChecked());
        // Unchecking "All" clears every player box, and the total falls to $0.
        box(charges, 0).performClick();
        for (int i = 0; i <= 4; i++) assertFalse(box(charges, i).isChecked());
        assertEquals("$0", text(charges, R.id.textamount));
    }

    @Test
    public void chargeFlagsMissingInputAShortPlayerAndOpensNoDialogForZero() {
        Charges charges = open(game(), R.id.ChargePlayerAll);
        // Both problems are flagged at once: the empty amount, and, on text2, the missing
        // selection.
        click(charges, R.id.SubmitButton);
        assertEquals("Error: This field cannot be left empty", error(charges, R.id.Amount).toString());
        assertEquals("Select the destination account", error(charges, R.id.text2).toString());

        // 600 from Player 4, who has 500, fails with the "account(s)" wording of this mode.
        type(charges, R.id.Amount, "600");
        box(charges, 4).performClick();
        click(charges, R.id.SubmitButton);
        assertEquals("Error: Insufficient fund in the account(s)", error(charges, R.id.Amount).toString());
        assertFalse(charges.myDialog.isShowing());

        // A zero amount opens no confirm dialog, and Player 4 keeps 500. No error text is asserted
        // for this case.
        type(charges, R.id.Amount, "0");
        click(charges, R.id.SubmitButton);
        assertFalse(charges.myDialog.isShowing());
        assertEquals(500, charges.playerManager.players.get(3).amount);

        // An eleven-digit entry shows a total of $999,999,999 rather than the typed value.
        type(charges, R.id.Amount, "99999999999");
        assertEquals("$999,999,999", text(charges, R.id.textamount));
    }

    @Test
    public void transferPaysEachSelectedPlayerFromThePool() {
        Charges charges = open(game(), R.id.CashOutPlayerAll);
        assertEquals("Transfer to Players", text(charges, R.id.Header));
        type(charges, R.id.Amount, "200");
        // Boxes 1 and 4 are Players 1 and 4: 2 × 200 = 400 leaves the pool at 9500 − 400 = 9100.
        // Player 1 reaches 1700, Player 4 reaches 700, and Player 2 keeps 1500.
        box(charges, 1).performClick();
        box(charges, 4).performClick();
        assertEquals("$400", text(charges, R.id.textamount));
        click(charges, R.id.SubmitButton);
        Flow.dialog(R.id.yes);

        PlayerManager after = next(charges, Dashboard.class).playerManager;
        assertEquals(9100, after.AmountInPool);
        assertEquals(1700, after.players.get(0).amount);
        assertEquals(700, after.players.get(3).amount);
        assertEquals(1500, after.players.get(1).amount);
        assertEquals("Transfer from Pool", after.players.get(3).transactions.get(0).Heading);
        assertEquals("+$200", after.players.get(3).transactions.get(0).Amount);
    }

    @Test
    public void transferIsBoundByAFinitePoolOnly() {
        Charges charges = open(game(), R.id.CashOutPlayerAll);
        // 3000 to each of four players is 12000, more than the 9500 pool, so the transfer is
        // refused.
        type(charges, R.id.Amount, "3000");
        box(charges, 0).performClick();
        click(charges, R.id.SubmitButton);
        assertEquals("Error: Insufficient fund in the account", error(charges, R.id.Amount).toString());
        assertFalse(charges.myDialog.isShowing());

        // With an infinite pool the same check does not apply. Every player here starts at 1500,
        // so Player 4 ends at 1500 + 100000 = 101500.
        charges = open(new PlayerManager(1500, 4, true), R.id.CashOutPlayerAll);
        assertEquals("Infinite", text(charges, R.id.MoneyInPool));
        type(charges, R.id.Amount, "100000");
        box(charges, 0).performClick();
        click(charges, R.id.SubmitButton);
        Flow.dialog(R.id.yes);
        assertEquals(101500, next(charges, Dashboard.class).playerManager.players.get(3).amount);
    }

    @Test
    public void transferButtonDoesNothingWithAnEmptyFinitePool() {
        // A finite pool of 0: pressing the transfer button starts no screen and leaves the
        // dashboard open.
        Dashboard dashboard = Flow.start(Dashboard.class, new PlayerManager(1500, 0, 3));
        click(dashboard, R.id.CashOutPlayerAll);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());
    }
}
