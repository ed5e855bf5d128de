/*
 * Drives the account screens under Robolectric as a user would, through the Flow helpers. Each
 * test opens a player's card on the dashboard, acts on the screen it leads to, and then checks
 * both the views and the PlayerManager carried by the next screen. The PlayerManager is read from
 * the next screen because each screen gets its own parcelled copy. tap, account, assertRow and
 * game are package-level helpers that PasswordTest reuses. Each test builds a fresh game, so no
 * state carries over between tests.
 */
package com.alvevia.matt.pokermoneytracker;

import static com.alvevia.matt.pokermoneytracker.Flow.click;
import static com.alvevia.matt.pokermoneytracker.Flow.error;
import static com.alvevia.matt.pokermoneytracker.Flow.next;
import static com.alvevia.matt.pokermoneytracker.Flow.text;
import static com.alvevia.matt.pokermoneytracker.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account, transfer to players, transfer to the pool, change name, full history, delete. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Taps the card at position on a dashboard showing game. */
    static Dashboard tap(PlayerManager game, int position) {
        // The dashboard gets the game through the intent extra, so the tap below works on the
        // dashboard's own copy of the game.
        Dashboard dashboard = Flow.start(Dashboard.class, game);
        ListView list = dashboard.findViewById(R.id.listviewPlayer);
        // getChildAt indexes the rows that are laid out, counted from the top, so position must be
        // a card that is on screen in the unscrolled list. The same value is also passed as the
        // row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return dashboard;
    }

    /** Opens an account as a user does, from its card. */
    static IndividualActivity account(PlayerManager game, int position) {
        // Flow.next asserts that the tap started IndividualActivity. A player with a password
        // leads to EnterPassword instead (see PasswordTest.enter), so this helper only suits
        // unlocked players.
        return next(tap(game, position), IndividualActivity.class);
    }

    /** Checks a history row: heading, amount, and green with the up arrow for "+", else red with down. */
    static void assertRow(ListView list, int position, String heading, String amount) {
        // As in tap, the row is found among the laid-out children, so position must be a visible
        // row.
        View row = list.getChildAt(position);
        assertEquals(heading, Flow.text(row, R.id.TransactionHeading));
        assertEquals(amount, Flow.text(row, R.id.TransactionAmount));
        // The colour and arrow are chosen from the expected text alone. For example, "-$100"
        // expects Color.RED and the down drawable, and "+$200" expects green and up.
        boolean credit = amount.startsWith("+");
        assertEquals(credit ? Color.GREEN : Color.RED, ((TextView) row.findViewById(R.id.TransactionAmount)).getCurrentTextColor());
        // SetupTest.art returns the resource id that the background drawable was inflated from, so
        // this compares drawables by resource rather than by instance.
        assertEquals(credit ? R.drawable.up : R.drawable.down, SetupTest.art(row.findViewById(R.id.arrow)));
    }

    /** Player 1 with four entries, newest first: Pool Charge, Transfer from Pool, Transfer to Pool, Initial Assignment. */
    static PlayerManager game() {
        // ChargesTest.game gives Player 1 a balance of 1500 and an "Initial Assignment" entry of
        // +$1,500, which the full history test shows as its oldest row.
        PlayerManager game = ChargesTest.game();
        Player one = game.players.get(0);
        // AddTransaction only records entries; the account test below still expects a $1,500
        // balance. The entries are added oldest first, and the screens list them newest first, so
        // "Pool Charge" becomes row 0.
        one.AddTransaction("Transfer to Pool", "01:00", "-$100");
        one.AddTransaction("Transfer from Pool", "02:00", "+$200");
        one.AddTransaction("Pool Charge", "03:00", "-$100");
        return game;
    }

    @Test
    public void accountShowsGreetingBalanceNewestThreeEntriesAndButtonsByState() {
        IndividualActivity account = account(game(), 0);
        assertEquals("Hey, Player 1!", text(account, R.id.Header));
        assertEquals("$1,500", text(account, R.id.PlayerAmount));
        ListView history = account.findViewById(R.id.transactionListView);
        // Four entries exist, but the preview holds three, so the oldest one, Initial Assignment,
        // is left out here.
        assertEquals(3, history.getAdapter().getCount());
        assertRow(history, 0, "Pool Charge", "-$100");
        assertRow(history, 1, "Transfer from Pool", "+$200");
        // With four entries and four players, both "see all" and "delete" are offered. The next
        // test's single-player game shows the opposite for both.
        assertEquals(View.VISIBLE, account.findViewById(R.id.SeeAll).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.DeleteAccount).getVisibility());
        // With no password the button offers to set one, and the remove button takes no space at
        // all (GONE, not INVISIBLE).
        assertEquals("Set Password", text(account, R.id.ChangePassword));
        assertEquals(View.GONE, account.findViewById(R.id.RemovePassword).getVisibility());
    }

    @Test
    public void accountAdaptsToAnEmptyNameShortHistoryLastPlayerAndPassword() {
        // A game with one player and an infinite pool, so this account is the last player's.
        PlayerManager game = new PlayerManager(1500, 1, true);
        // An empty name falls back to the player's id in the greeting.
        game.players.get(0).name = "";
        game.players.get(0).setPassword = true;
        game.players.get(0).password = "1234";
        // Starting IndividualActivity directly skips the dashboard tap, so CurrentIntent is set by
        // hand to 0, the player that the greeting then names.
        game.CurrentIntent = 0;
        // Launching the account directly also bypasses EnterPassword, even though a password is
        // set.
        IndividualActivity account = Flow.start(IndividualActivity.class, game);
        assertEquals("Hey, Player 1!", text(account, R.id.Header));
        // With a single history entry, "see all" stays INVISIBLE and keeps its space, while delete
        // is GONE for the only player.
        assertEquals(View.INVISIBLE, account.findViewById(R.id.SeeAll).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.DeleteAccount).getVisibility());
        assertEquals("Change Password", text(account, R.id.ChangePassword));
        assertEquals(View.VISIBLE, account.findViewById(R.id.RemovePassword).getVisibility());
    }

    @Test
    public void transferToPlayersMovesTheAmountToEachSelectedPlayer() {
        IndividualActivity account = account(ChargesTest.game(), 0);
        // The same Charges screen that the dashboard uses opens here in a per-player mode, headed
        // with the sending player.
        click(account, R.id.TransferToPlayer);
        Charges charges = next(account, Charges.class);
        assertEquals("Transfer from Player 1", text(charges, R.id.Header));
        // In this mode the MoneyInPool field shows the sender's $1,500 balance, not the $9,500
        // pool.
        assertEquals("$1,500", text(charges, R.id.MoneyInPool));
        LinearLayout boxes = charges.findViewById(R.id.checkboxparent);
        // Four boxes: "All" plus the three other players. The sender is not listed, so box 1 is
        // Player 2.
        assertEquals(4, boxes.getChildCount());
        assertEquals("Player 2: PLAYER 2 (Balance: $1,500)", ((TextView) boxes.getChildAt(1)).getText().toString());

        // 600 to each of the three others with "All" makes 1800, which exceeds the sender's 1500.
        // The message says "account" in the singular, unlike the charge flow's "account(s)".
        type(charges, R.id.Amount, "600");
        boxes.getChildAt(0).performClick();
        click(charges, R.id.SubmitButton);
        assertEquals("Error: Insufficient fund in the account", error(charges, R.id.Amount).toString());
        assertFalse(charges.myDialog.isShowing());

        // Clicking "All" again clears every box, as ChargesTest shows. Then 50 goes to box 1
        // (Player 2) and box 3 (Player 4): 2 × 50 = 100 leaves the sender with 1400, Player 2 goes
        // from 1500 to 1550, Player 4 from 500 to 550, and Player 3 is untouched.
        boxes.getChildAt(0).performClick();
        type(charges, R.id.Amount, "50");
        boxes.getChildAt(1).performClick();
        boxes.getChildAt(3).performClick();
        click(charges, R.id.SubmitButton);
        Flow.dialog(R.id.yes);

        // After confirming, the flow returns to the sender's account rather than the dashboard.
        IndividualActivity back = next(charges, IndividualActivity.class);
        PlayerManager after = back.playerManager;
        assertEquals("$1,400", text(back, R.id.PlayerAmount));
        // The sender gets one combined entry for the whole 100, while each receiver gets its own
        // +$50 entry headed with the sender.
        assertEquals("Transfer to Player(s)", after.players.get(0).transactions.get(0).Heading);
        assertEquals("-$100", after.players.get(0).transactions.get(0).Amount);
        assertEquals(1550, after.players.get(1).amount);
        assertEquals(1500, after.players.get(2).amount);
        assertEquals(550, after.players.get(3).amount);
        assertEquals("Transfer from Player 1", after.players.get(3).transactions.get(0).Heading);
        assertEquals("+$50", after.players.get(3).transactions.get(0).Amount);
    }

    @Test
    public void transferToPoolChecksTheAmountThenMovesItOrTheWholeBalance() {
        IndividualActivity account = account(ChargesTest.game(), 0);
        // TranferToPool is the layout id as spelled.
        click(account, R.id.TranferToPool);
        TransferToPool transfer = next(account, TransferToPool.class);
        // On this screen MoneyInPool shows the pool itself, 9500, unlike the per-player Charges
        // screen.
        assertEquals("$9,500", text(transfer, R.id.MoneyInPool));
        click(transfer, R.id.SubmitButton);
        assertEquals("Error: This field cannot be left empty", error(transfer, R.id.Amount).toString());
        // 1501 is one more than the 1500 balance, the smallest amount that fails.
        type(transfer, R.id.Amount, "1501");
        click(transfer, R.id.SubmitButton);
        assertEquals("Error: Insufficient fund in the account", error(transfer, R.id.Amount).toString());
        assertFalse(transfer.myDialog.isShowing());

        type(transfer, R.id.Amount, "300");
        // textamount2 echoes the typed amount as it changes, before any submit.
        assertEquals("$300", text(transfer, R.id.textamount2));
        click(transfer, R.id.SubmitButton);
        assertEquals("You are going to send $300 to the pool.", Flow.dialogText());
        Flow.dialog(R.id.yes);
        account = next(transfer, IndividualActivity.class);
        // 9500 + 300 = 9800 in the pool, and 1500 − 300 = 1200 left to the player.
        assertEquals(9800, account.playerManager.AmountInPool);
        assertEquals("$1,200", text(account, R.id.PlayerAmount));
        assertEquals("Transfer to Pool", account.playerManager.players.get(0).transactions.get(0).Heading);
        assertEquals("-$300", account.playerManager.players.get(0).transactions.get(0).Amount);

        click(account, R.id.TranferToPool);
        transfer = next(account, TransferToPool.class);
        // All-in needs no typed amount: it sends the whole 1200, so the pool reaches 9800 + 1200 =
        // 11000, the balance reaches 0, and the entry reads -$1,200.
        click(transfer, R.id.AllInButton);
        Flow.dialog(R.id.yes);
        account = next(transfer, IndividualActivity.class);
        assertEquals(0, account.playerManager.players.get(0).amount);
        assertEquals(11000, account.playerManager.AmountInPool);
        assertEquals("-$1,200", account.playerManager.players.get(0).transactions.get(0).Amount);
    }

    @Test
    public void changeNameSavesTheShownNameOnTheCard() {
        IndividualActivity account = account(ChargesTest.game(), 0);
        click(account, R.id.ChangeName);
        ChangeName change = next(account, ChangeName.class);
        assertEquals("Player 1", text(change, R.id.PlayerID));
        assertEquals("$1,500", text(change, R.id.PlayerAmount));
        assertEquals("6316 2562 8283 2601", text(change, R.id.PlayerNumber));
        // The expected expiry is built the same way, from today's month and two-digit year.
        assertEquals(new SimpleDateFormat("MM/yy").format(new Date()), text(change, R.id.PlayerExpiry));
        TextView id = change.findViewById(R.id.PlayerID), number = change.findViewById(R.id.PlayerNumber);
        // assertSame checks that the number and the name share one typeface instance, while the id
        // keeps a different one.
        assertNotNull(number.getTypeface());
        assertSame(number.getTypeface(), ((TextView) change.findViewById(R.id.PlayerName)).getTypeface());
        assertNotEquals(number.getTypeface(), id.getTypeface());

        // The card preview follows the name field live, before Submit.
        type(change, R.id.NameText, "Ann");
        assertEquals("Ann", text(change, R.id.PlayerName));
        click(change, R.id.Submit);
        account = next(change, IndividualActivity.class);
        assertEquals("Hey, Ann!", text(account, R.id.Header));

        click(account, R.id.ChangeName);
        change = next(account, ChangeName.class);
        // "B" is typed first so that clearing the field is a real text change. An empty field
        // restores the id, "Player 1", in the preview.
        type(change, R.id.NameText, "B");
        type(change, R.id.NameText, "");
        assertEquals("Player 1", text(change, R.id.PlayerName));
        click(change, R.id.Submit);
        // Submitting an empty name stores the id "Player 1" as the name, not an empty string.
        assertEquals("Player 1", next(change, IndividualActivity.class).playerManager.players.get(0).name);
    }

    @Test
    public void fullHistoryShowsTheCardAndEveryEntryNewestFirst() {
        IndividualActivity account = account(game(), 0);
        click(account, R.id.SeeAll);
        FullHistory history = next(account, FullHistory.class);
        assertEquals("Player 1's History", text(history, R.id.header));
        // The history screen shows the player's card in its own one-row list above the entries.
        ListView card = history.findViewById(R.id.listviewCard);
        assertEquals("$1,500", Flow.text(card.getChildAt(0), R.id.PlayerAmount));
        ListView entries = history.findViewById(R.id.listviewTransaction);
        // All four entries are listed, one more than the account's three-row preview, still newest
        // first.
        assertEquals(4, entries.getAdapter().getCount());
        assertRow(entries, 0, "Pool Charge", "-$100");
        assertRow(entries, 1, "Transfer from Pool", "+$200");
        assertRow(entries, 2, "Transfer to Pool", "-$100");
        assertRow(entries, 3, "Initial Assignment", "+$1,500");
    }

    @Test
    public void deleteAccountGivesTheBalanceToThePoolAndRemovesThePlayer() {
        // Position 1 is Player 2, who has 1500.
        IndividualActivity account = account(ChargesTest.game(), 1);
        click(account, R.id.DeleteAccount);
        Flow.dialog(R.id.yes);
        Dashboard dashboard = next(account, Dashboard.class);
        PlayerManager after = dashboard.playerManager;
        // 9500 + 1500 = 11000: the deleted player's whole balance goes to the pool.
        assertEquals(11000, after.AmountInPool);
        assertEquals(3, after.players.size());
        // The later players shift down one index and keep their ids, so Player 3 now sits at index
        // 1 and is not renamed.
        assertEquals("Player 3", after.players.get(1).nameid);
        assertEquals("$11,000", text(dashboard, R.id.MoneyInPool));
        assertEquals(3, ((ListView) dashboard.findViewById(R.id.listviewPlayer)).getChildCount());
    }
}
