/*
 * A Serializable history entry of three strings: heading, time and signed, formatted amount. The
 * copy constructor copies the three references.
 */
package com.alvevia.matt.pokermoneytracker;

import java.io.Serializable;

public class Transaction implements Serializable {
    public String Heading, Time, Amount;

    public Transaction(String Heading, String Time, String Amount) {
        this.Heading = Heading;
        this.Time = Time;
        this.Amount = Amount;
    }

    public Transaction(Transaction t) {
        this.Heading = t.Heading;
        this.Time = t.Time;
        this.Amount = t.Amount;
    }
}
