/*
 * Serializable state for one player, carried between activities inside PlayerManager: display name
 * and nameid, balance, password flag and text, a valid flag, a player number and a transaction
 * list kept newest first. A copy constructor duplicates a player including each of its
 * transactions, and AddTransaction puts new entries at the front of the list.
 */
package com.alvevia.matt.pokermoneytracker;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable {
    public String name;
    public String nameid;
    public int amount;
    /**
     * New players start with no password; IndividualActivity's remove-password action restores
     * these same two values.
     */
    public boolean setPassword = false;
    public String password = "";
    public boolean valid;
    public int playernumber;
    public ArrayList<Transaction> transactions;
    /**
     * Uses one string for both name and nameid, so the greeting's fallback to nameid matches the
     * starting name.
     */
    public Player(String name, int amount, boolean valid, int playernumber){
        this.name = name;
        nameid = name;
        this.amount = amount;
        this.valid = valid;
        this.playernumber = playernumber;
        transactions = new ArrayList<Transaction>();
    }
    /**
     * Note the argument order: nameid comes first and the display name last, the reverse of the
     * other constructor's single name.
     */
    public Player(String nameid, int amount, boolean valid, int playernumber, String name){
        this.name = name;
        this.nameid = nameid;
        this.amount = amount;
        this.valid = valid;
        this.playernumber = playernumber;
        transactions = new ArrayList<Transaction>();
    }
    /**
     * Builds a new list and copies each transaction through Transaction's copy constructor, so
     * adding or removing entries on the copy does not change the original's list.
     */
    public Player(Player player){
        this.name = player.name;
        this.nameid = player.nameid;
        this.amount = player.amount;
        this.setPassword = player.setPassword;
        this.password = player.password;
        this.valid = player.valid;
        this. playernumber = player.playernumber;
        transactions = new ArrayList<Transaction>();
        for(int i = 0; i < player.transactions.size(); i++){
            Transaction transaction = new Transaction(player.transactions.get(i));
            transactions.add(transaction);
        }
    }
    /**
     * Inserts at index 0 so the list stays newest first, which is what IndividualActivity's
     * three-row preview relies on. On an empty list both branches end with the same single
     * element.
     */
    public void AddTransaction(String TransactionType,String MoneyOut,String MoneyIn){
        Transaction i = new Transaction(TransactionType,MoneyOut,MoneyIn);
        if(this.transactions.size()==0){
            this.transactions.add(i);
        }else{
            this.transactions.add(0,i);
        }
    }
}
