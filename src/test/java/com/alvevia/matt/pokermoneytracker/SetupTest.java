/*
 * Covers setting up a game and the dashboard it leads to. MainActivity validates the player count
 * and the starting amount, and builds a PlayerManager with an infinite or finite pool. GamePin
 * then shows the four-digit PIN before the Dashboard, whose dice, back dialog and add-player flow
 * are checked after. art and card are package-level helpers used by the other tests.
 */
package com.alvevia.matt.pokermoneytracker;

import static com.alvevia.matt.pokermoneytracker.Flow.click;
import static com.alvevia.matt.pokermoneytracker.Flow.error;
import static com.alvevia.matt.pokermoneytracker.Flow.manager;
import static com.alvevia.matt.pokermoneytracker.Flow.next;
import static com.alvevia.matt.pokermoneytracker.Flow.text;
import static com.alvevia.matt.pokermoneytracker.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set up a game, game PIN, dashboard, add a player. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    static int art(View view) {
        // Returns the resource id that the view's background drawable was created from, which lets
        // tests compare drawables such as dice faces and password dots.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static View card(Dashboard dashboard, int position) {
        ListView list = dashboard.findViewById(R.id.listviewPlayer);
        // As in AccountTest.tap, only laid-out rows can be fetched by position.
        return list.getChildAt(position);
    }

    @Test
    public void setUpAGameShowsItsPinAndOpensTheDashboard() {
        // A null game starts a fresh setup.
        MainActivity main = Flow.start(MainActivity.class, null);
        // "007" is read as the number 7 in the preview.
        type(main, R.id.NumberOfPlayers, "007");
        assertEquals("7 Player(s)", text(main, R.id.PlayerID));
        type(main, R.id.NumberOfPlayers, "3");
        type(main, R.id.amount2, "1500");
        assertEquals("$1,500", text(main, R.id.PlayerAmount));
        assertEquals("$1,500", text(main, R.id.PlayerAmount2));
        assertEquals("Infinite", text(main, R.id.MoneyInPool));
        // The pool starts infinite: the amount field is GONE and the detail shows. Clicking
        // InfinitePool swaps the two.
        assertEquals(View.GONE, main.findViewById(R.id.amount).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.detail).getVisibility());
        click(main, R.id.InfinitePool);
        assertEquals(View.VISIBLE, main.findViewById(R.id.amount).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.detail).getVisibility());
        type(main, R.id.amount, "10000");
        assertEquals("$10,000", text(main, R.id.MoneyInPool));
        click(main, R.id.button);

        GamePin pin = next(main, GamePin.class);
        // The game is read from GamePin's intent, exactly as MainActivity handed it on.
        PlayerManager game = manager(pin);
        assertEquals(3, game.players.size());
        assertEquals(1500, game.players.get(2).amount);
        assertEquals(10000, game.AmountInPool);
        assertFalse(game.InfinitePool);
        // The PIN is random, so the test checks its four-digit form and then compares it with the
        // stored GamePIN.
        assertTrue(text(pin, R.id.GamePIN).matches("Game PIN: \\d{4}"));
        assertEquals("Game PIN: " + game.GamePIN, text(pin, R.id.GamePIN));
        assertEquals("3 Players, $10,000 Pool", text(pin, R.id.detail));
        click(pin, R.id.Submit);

        Dashboard dashboard = next(pin, Dashboard.class);
        assertEquals(3, ((ListView) dashboard.findViewById(R.id.listviewPlayer)).getAdapter().getCount());
        View card = card(dashboard, 0);
        assertEquals("Player 1", text(card, R.id.PlayerID));
        assertEquals("Player 1", text(card, R.id.PlayerName));
        assertEquals("$1,500", text(card, R.id.PlayerAmount));
        // The expected expiry is today's month and two-digit year, formatted the same way.
        assertEquals(new SimpleDateFormat("MM/yy").format(new Date()), text(card, R.id.PlayerExpiry));
        assertEquals("$10,000", text(dashboard, R.id.MoneyInPool));
    }

    @Test
    public void setupFlagsEmptyFieldsAndPlayerCountsOutsideOneToTwenty() {
        MainActivity main = Flow.start(MainActivity.class, null);
        click(main, R.id.button);
        // Both empty fields are flagged in one press.
        assertEquals("Error: This field cannot be left empty", error(main, R.id.NumberOfPlayers).toString());
        assertEquals("Error: This field cannot be left empty", error(main, R.id.amount2).toString());

        type(main, R.id.amount2, "100");
        // The player count must be from 1 to 20: 0 and 21 each get their own message.
        type(main, R.id.NumberOfPlayers, "0");
        click(main, R.id.button);
        assertEquals("Error: Cannot have zero or less players. Enter the number.", error(main, R.id.NumberOfPlayers).toString());
        type(main, R.id.NumberOfPlayers, "21");
        click(main, R.id.button);
        assertEquals("Error: Enter the number less than or equal to 20.", error(main, R.id.NumberOfPlayers).toString());
        // An eleven-digit count previews as 999999999 and still fails the 20 limit, so no screen
        // starts.
        type(main, R.id.NumberOfPlayers, "99999999999");
        assertEquals("999999999 Player(s)", text(main, R.id.PlayerID));
        type(main, R.id.amount2, "99999999999");
        assertEquals("$999,999,999", text(main, R.id.PlayerAmount));
        click(main, R.id.button);
        assertEquals("Error: Enter the number less than or equal to 20.", error(main, R.id.NumberOfPlayers).toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void setupBuildsAnInfinitePoolOrAnEmptyFinitePool() {
        MainActivity main = Flow.start(MainActivity.class, null);
        type(main, R.id.NumberOfPlayers, "3");
        type(main, R.id.amount2, "1500");
        click(main, R.id.button);
        GamePin pin = next(main, GamePin.class);
        // Leaving InfinitePool untouched keeps the pool infinite.
        assertTrue(manager(pin).InfinitePool);
        assertEquals("3 Players, Infinite Pool", text(pin, R.id.detail));

        main = Flow.start(MainActivity.class, null);
        type(main, R.id.NumberOfPlayers, "2");
        type(main, R.id.amount2, "1500");
        // Switching to a finite pool without typing an amount gives a $0 pool, and the game is
        // built with AmountInPool 0.
        click(main, R.id.InfinitePool);
        assertEquals("$0", text(main, R.id.MoneyInPool));
        click(main, R.id.button);
        PlayerManager game = manager(next(main, GamePin.class));
        assertFalse(game.InfinitePool);
        assertEquals(0, game.AmountInPool);
        assertEquals(2, game.players.size());
    }

    @Test
    public void gamePinBackReturnsToWhereItWasOpenedFrom() {
        PlayerManager game = new PlayerManager(1500, 3, true);
        // With PINiorig set to "main", Back on GamePin goes to MainActivity. When GamePin is
        // opened from the dashboard's Setting button, Back returns to the Dashboard with the same
        // three players.
        game.PINiorig = "main";
        GamePin pin = Flow.start(GamePin.class, game);
        pin.onBackPressed();
        next(pin, MainActivity.class);

        Dashboard dashboard = Flow.start(Dashboard.class, new PlayerManager(1500, 10000, 3));
        click(dashboard, R.id.Setting);
        pin = next(dashboard, GamePin.class);
        pin.onBackPressed();
        assertEquals(3, manager(next(pin, Dashboard.class)).players.size());
    }

    @Test
    public void dashboardShowsStoredDiceAndRollsTwoFaces() {
        PlayerManager game = new PlayerManager(1500, 3, true);
        game.Dice1 = 3;
        game.Dice2 = 5;
        Dashboard dashboard = Flow.start(Dashboard.class, game);
        assertEquals("Infinite", text(dashboard, R.id.MoneyInPool));
        // The stored dice are shown at once: 3 + 5 = 8.
        assertEquals("8", text(dashboard, R.id.DiceAmount));
        assertEquals(R.drawable.dice3, art(dashboard.findViewById(R.id.Dice1)));
        assertEquals(R.drawable.dice5, art(dashboard.findViewById(R.id.Dice2)));

        // faces is indexed by value − 1, so a roll of 1 expects dice1. The twenty random rolls
        // check the range, the sum and both images each time.
        int[] faces = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
        for (int roll = 0; roll < 20; roll++) {
            click(dashboard, R.id.RollDice);
            int one = dashboard.playerManager.Dice1, two = dashboard.playerManager.Dice2;
            assertTrue(one >= 1 && one <= 6 && two >= 1 && two <= 6);
            assertEquals(String.valueOf(one + two), text(dashboard, R.id.DiceAmount));
            assertEquals(faces[one - 1], art(dashboard.findViewById(R.id.Dice1)));
            assertEquals(faces[two - 1], art(dashboard.findViewById(R.id.Dice2)));
        }
    }

    @Test
    public void dashboardBackAsksFirstAndAddButtonGoesAtTwentyPlayers() {
        Dashboard dashboard = Flow.start(Dashboard.class, new PlayerManager(1500, 3, true));
        // Back only asks first. Answering no closes the dialog, re-enables Back, and leaves the
        // dashboard open.
        click(dashboard, R.id.Back);
        assertTrue(dashboard.myDialog.isShowing());
        assertEquals("You are going to go back to the setup page.", Flow.dialogText());
        Flow.dialog(R.id.no);
        assertFalse(dashboard.myDialog.isShowing());
        assertTrue(dashboard.findViewById(R.id.Back).isEnabled());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());

        // The system back key opens the same dialog, and yes returns to setup and finishes the
        // dashboard.
        dashboard.onBackPressed();
        Flow.dialog(R.id.yes);
        next(dashboard, MainActivity.class);
        assertTrue(dashboard.isFinishing());

        // The add button shows with 3 players and is GONE in a game of 20, the setup maximum.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.AddPlayer).getVisibility());
        Dashboard full = Flow.start(Dashboard.class, new PlayerManager(1500, 20, true));
        assertEquals(View.GONE, full.findViewById(R.id.AddPlayer).getVisibility());
    }

    @Test
    public void addPlayerTakesTheAmountFromAFinitePool() {
        Dashboard dashboard = Flow.start(Dashboard.class, new PlayerManager(1500, 10000, 3));
        click(dashboard, R.id.AddPlayer);
        AddPlayer add = next(dashboard, AddPlayer.class);
        // The new player's id is the next number after the three existing players.
        assertEquals("Player 4", text(add, R.id.PlayerID));
        assertEquals("Player 4", text(add, R.id.PlayerName));
        assertEquals("$10,000", text(add, R.id.MoneyInPool));

        // 20000 is more than the 10000 pool, so no confirm dialog opens.
        type(add, R.id.NewAmount, "20000");
        click(add, R.id.Submit);
        assertEquals("Error: Insufficient balance in the pool", error(add, R.id.NewAmount).toString());
        assertFalse(add.myDialog.isShowing());
        // An eleven-digit amount previews as $999,999,999 and still opens no dialog.
        type(add, R.id.NewAmount, "99999999999");
        click(add, R.id.Submit);
        assertEquals("$999,999,999", text(add, R.id.PlayerAmount));
        assertFalse(add.myDialog.isShowing());

        // 500 fits the pool, leaving 10000 − 500 = 9500. The typed name becomes the name, while
        // the id stays "Player 4".
        type(add, R.id.NewAmount, "500");
        type(add, R.id.NameText, "Zed");
        assertEquals("$500", text(add, R.id.PlayerAmount));
        assertEquals("Zed", text(add, R.id.PlayerName));
        click(add, R.id.Submit);
        assertEquals("You are going to add a player with $500 initial amount.", Flow.dialogText());
        Flow.dialog(R.id.yes);

        Dashboard after = next(add, Dashboard.class);
        Player zed = after.playerManager.players.get(3);
        assertEquals("Player 4", zed.nameid);
        assertEquals("Zed", zed.name);
        assertEquals(500, zed.amount);
        assertEquals(9500, after.playerManager.AmountInPool);
        assertEquals("$9,500", text(after, R.id.MoneyInPool));
        assertEquals(4, ((ListView) after.findViewById(R.id.listviewPlayer)).getAdapter().getCount());
    }
}
