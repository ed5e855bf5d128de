/*
 * Binds a list of Player objects to list rows, one row per element, and fills each row with an ID,
 * a name, a dollar amount and a month/year label. The list is kept by reference, so the count and
 * the rows follow whatever the list holds when the list view next asks.
 */
package com.alvevia.matt.pokermoneytracker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adapter extends BaseAdapter {
    /**
     * Per instance, so it holds only this adapter's own activity.
     */
    public LayoutInflater inflater;
    Activity context;
    ArrayList<Player> players;

    public Adapter(Activity c, ArrayList<Player> currentplayer) {
        context = c;
        players = currentplayer;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Player getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its ID, so an ID follows the position and not the player
        // if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p)
    {
        View view = convertView;
        // Reuses the recycled row the list view hands back, and inflates a new one only when there
        // is none, so scrolling does not build a new view for every row.
        if(view == null)
            view = inflater.inflate(R.layout.layout, null);

        TextView ID = view.findViewById(R.id.PlayerID);
        TextView Player = view.findViewById(R.id.PlayerName);
        TextView Amount = view.findViewById(R.id.PlayerAmount);
        TextView Expiry = view.findViewById(R.id.PlayerExpiry);

        Player tempPlayer = players.get(position);
        ID.setText(tempPlayer.nameid);
        Player.setText(tempPlayer.name);
        // Groups thousands with commas and shows no decimals, e.g. 1234567 becomes "$1,234,567".
        Amount.setText("$" + new DecimalFormat("#,###").format(tempPlayer.amount));

        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        String currentTimeS = sdf.format(currentTime);
        // The label shows today's month and two-digit year, not a value stored on the player.
        Expiry.setText(currentTimeS);

        return view;
    }
}
