/*
 * Shows one player's history: that player's card on top and their transactions below, both as
 * lists that cannot be tapped. The player is chosen by the CurrentIntent index in the
 * PlayerManager received in the "playermanager" extra. Back returns to IndividualActivity with the
 * same manager.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class FullHistory extends AppCompatActivity {

    Adapter adapter;
    TransactionAdapter transactionadapter;
    NonScrollListView listViewCard, listViewTransaction;
    PlayerManager playerManager;
    public Animation frombottom, righttoleft;

    TextView header;

    ImageButton back;

    /**
     * A one-element list so the shared player Adapter, which takes a list, can show just this
     * player.
     */
    ArrayList<Player> player;

    void back(){
        Intent intent = new Intent(this, IndividualActivity.class);
        intent.putExtra("playermanager", playerManager);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_history);

        playerManager = (PlayerManager)getIntent().getSerializableExtra("playermanager");

        // The transactions are taken from the selected player, the same object that is later
        // wrapped for the card list.
        transactionadapter = new TransactionAdapter(this, playerManager.players.get(playerManager.CurrentIntent).transactions);

        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);

        header = findViewById(R.id.header);

        back = findViewById(R.id.Back);

        listViewTransaction = findViewById(R.id.listviewTransaction);
        listViewCard=findViewById(R.id.listviewCard);

        // Both lists are disabled and not focusable, so their rows only display data and do not
        // respond to taps.
        listViewCard.setEnabled(false);
        listViewTransaction.setEnabled(false);

        listViewCard.setFocusable(false);
        listViewTransaction.setFocusable(false);

        listViewTransaction.setAdapter(transactionadapter);
        player=new ArrayList<Player>();
        player.add(playerManager.players.get(playerManager.CurrentIntent));
        adapter=new Adapter(this, player);
        listViewCard.setAdapter(adapter);

        listViewCard.setAnimation(righttoleft);
        listViewTransaction.setAnimation(frombottom);

        // For example, a nameid of "Sam" gives the heading "Sam's History".
        header.setText(playerManager.players.get(playerManager.CurrentIntent).nameid+"'s History");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }
}
