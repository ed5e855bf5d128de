/*
 * Holds the game state: the players, the pool balance, dice values and a random four-digit game
 * PIN. It is Serializable so screens can pass it to each other as an intent extra. The
 * constructors build numbered players, each with a starting balance and an "Initial Assignment"
 * history entry. The transfer methods then move money between players and the pool; an infinite
 * pool never changes its balance. Players are addressed by list position, not by playernumber.
 */
package com.alvevia.matt.pokermoneytracker;

import java.io.Serializable;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PlayerManager implements Serializable {

    /**
     * Static, so one generator is shared by all managers and it is not part of the serialized
     * state.
     */
    public static final Random random = new SecureRandom();
    public int AmountInPool = 0; // amount in the pool
    public int Dice1 = 1;
    public int Dice2 = 1;
    public String GamePIN = "";
    public String PINiorig = "";
    public int CurrentIntent;
    /**
     * Kept equal to players.size() by the constructors, AddPlayer and RemovePlayer; GetMaxNumber
     * loops up to this count, not to the list size.
     */
    public int NumberOfPlayers;
    public boolean InfinitePool;
    public ArrayList<Player> players; // arraylist storing players
    public String TransactionType = "";
    public int PoolStarting;

    public PlayerManager(int iniamount, int amounttoremove, int numofplayer) {
        // game with a limited pool

        NumberOfPlayers = numofplayer;
        players = new ArrayList<Player>();
        for (int i = 1; i <= numofplayer; i++) {
            String name = "Player " + String.valueOf(i);
            Player p = new Player(name, iniamount, true, i);
            String amount = formatter(iniamount);
            p.AddTransaction("Initial Assignment", CurrentTime(), "+" + amount);
            players.add(p);
        }
        // The pool starts at amounttoremove as given. The players' starting balances are not taken
        // from it here, whereas AddPlayer subtracts each new player's amount.
        PoolStarting = amounttoremove;
        AmountInPool = amounttoremove;
        InfinitePool = false;
        GamePIN = random();
    }

    public PlayerManager(int iniamount, int numofplayer, boolean infinitepool) {
        // game without a starting pool amount, pool may be infinite

        NumberOfPlayers = numofplayer;
        players = new ArrayList<Player>();
        for (int i = 1; i <= numofplayer; i++) {
            String name = "Player " + String.valueOf(i);
            Player p = new Player(name, iniamount, true, i);
            String amount = formatter(iniamount);
            p.AddTransaction("Initial Assignment", CurrentTime(), "+" + amount);
            players.add(p);
        }
        InfinitePool = infinitepool;
        GamePIN = random();
    }

    /**
     * Builds the PIN one digit (0 to 9) at a time, so it is always four characters and leading
     * zeros are kept, e.g. "0472".
     */
    public String random() {
        String pin = "";
        for (int i = 0; i < 4; i++) {
            int n = random.nextInt(10);
            pin = pin + String.valueOf(n);
        }
        return pin;
    }

    public void AddPlayer(int iniamount, String nameid) {
        // Example: with players numbered 1, 2 and 3, removing 2 leaves a maximum of 3, so the
        // newcomer is "Player 4". If 3 had been removed instead, "Player 3" would be given out
        // again.
        int TemporaryMaxNumber = GetMaxNumber() + 1; // Using the maximum number recorded from previous players to set the $name and $number of the new player.
        NumberOfPlayers++;
        String name = "Player " + String.valueOf(TemporaryMaxNumber);

        Player p = new Player(name, iniamount, true, TemporaryMaxNumber, nameid);
        String amount = formatter(iniamount);
        p.AddTransaction("Initial Assignment", CurrentTime(), "+" + amount);
        if (!InfinitePool)
            AmountInPool -= iniamount;
        players.add(p);
    }

    /**
     * Takes a list position. Later players shift down by one position but keep their playernumber.
     */
    public void RemovePlayer(int poslocatedarraylist) {
        NumberOfPlayers--;
        players.remove(poslocatedarraylist);

    }

    public int GetMaxNumber() {
        int TemporaryMaxNum = 0;
        for (int i = 0; i < NumberOfPlayers; i++) {
            if (players.get(i).playernumber > TemporaryMaxNum)
                TemporaryMaxNum = players.get(i).playernumber;
        }
        return TemporaryMaxNum;
    }

    public String CurrentTime() {
        // Find time now
        Date now = new Date();
        // 12-hour "hh:mm" with no AM/PM marker, so 14:05 and 02:05 both show "02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        return sdf.format(now);
    }

    public String formatter(long amount) {
        // Groups thousands: 1234567 becomes "$1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return ("$" + formatter.format(amount));
    }

    public String formatter(String amount) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Empty text gives "$0"; any other text must parse as an int, or parseInt throws
        // NumberFormatException.
        if (amount.isEmpty())
            return ("$" + formatter.format(0));
        else
            return ("$" + formatter.format(Integer.parseInt(amount)));
    }

    //    Player -> Pool
    public void AddToPool(int amount, int player) {
        // Example: pool 100 and player balance 500; AddToPool(50, p) leaves the pool at 150 and
        // the balance at 450. With an infinite pool, only the balance changes.
        if (!InfinitePool)
            AmountInPool += amount;
        players.get(player).amount -= amount;
    }

    //    Pool -> Player
    public void TransferFromPool(int amount, int player) {
        if (!InfinitePool)
            AmountInPool -= amount;
        players.get(player).amount += amount;
    }

    //    Player -> Player
    public void TransferBetweenPlayer(int amount, int Player1, int Player2) {
        players.get(Player1).amount -= amount;
        players.get(Player2).amount += amount;
    }
}
