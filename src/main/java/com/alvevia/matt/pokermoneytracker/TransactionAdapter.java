/*
 * Supplies a list of Transaction records to a list view, one row per entry, in list order. getView
 * reuses a recycled row or inflates layouthistory, then fills in the heading, amount and time. It
 * colours each row by the amount's first character: '+' gives green text with an up arrow, and
 * anything else gives red text with a down arrow.
 */
package com.alvevia.matt.pokermoneytracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class TransactionAdapter extends BaseAdapter {
    ArrayList<Transaction> transactions;
    Activity context;
    /**
     * Per instance, so it holds only this adapter's own activity.
     */
    public LayoutInflater inflater;

    public TransactionAdapter(Activity context, ArrayList<Transaction> transactions) {
        super();
        this.context = context;
        this.transactions = transactions;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Transaction getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field below is set on each call, so nothing from a
        // previous row remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.layouthistory, null);

        TextView Heading = convertView.findViewById(R.id.TransactionHeading);
        ImageButton drawable = convertView.findViewById(R.id.arrow);
        TextView Amount = convertView.findViewById(R.id.TransactionAmount);
        TextView Times = convertView.findViewById(R.id.TransactionTime);

        Transaction transaction = transactions.get(position);

//        Renders the objects
        Heading.setText(transaction.Heading);
        Amount.setText(transaction.Amount);

        // The amount text must not be empty, since its first character is read; amounts built as
        // "+" plus a formatted value show green.
        if (Amount.getText().charAt(0) == '+') {
            Amount.setTextColor(Color.GREEN);
            drawable.setBackgroundResource(R.drawable.up);
        } else {
            Amount.setTextColor(Color.RED);
            drawable.setBackgroundResource(R.drawable.down);
        }
        Times.setText(transaction.Time);
        return convertView;
    }
}
