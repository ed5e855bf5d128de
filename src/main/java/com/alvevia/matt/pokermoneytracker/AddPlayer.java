/*
 * Screen for adding a player. It receives a PlayerManager as the serialized "playermanager" extra,
 * shows a preview card that tracks the typed name and starting amount, and adds the player to the
 * manager once the user confirms. The starting amount must fit in the pool unless the pool is
 * infinite. Every exit goes through back(), which passes the manager, changed or not, to Dashboard
 * and finishes this activity, so the manager moves between screens inside intents.
 */
package com.alvevia.matt.pokermoneytracker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddPlayer extends AppCompatActivity {

    ImageButton Back;
    Button Submit;
    LinearLayout wholelayout;
    TextView MoneyInPool, PlayerID, PlayerAmount, PlayerName, PlayerExpiry, PlayerAmount2;
    PlayerManager playerManager;
    public Animation frombottom, righttoleft;
    LinearLayout toplayout;
    EditText NewAmount, NameText;
    /**
     * One dialog instance is reused for every Submit press, and its content is replaced each time
     * it is shown.
     */
    Dialog myDialog;

    /**
     * Hands the current manager back to Dashboard, and finishing afterwards removes this screen
     * from the back stack so Back does not return to it.
     */
    void back(){
        Intent i = new Intent(AddPlayer.this, Dashboard.class);
        i.putExtra("playermanager", playerManager);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);

        myDialog = new Dialog(this);

        // Must run before the view setup below, since the pool label, the default name and the
        // submit check all read this object.
        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");

        Back = findViewById(R.id.Back);
        Submit = findViewById(R.id.Submit);
        wholelayout = findViewById(R.id.wholelayout);
        toplayout = findViewById(R.id.toplayout);
        MoneyInPool = findViewById(R.id.MoneyInPool);
        PlayerExpiry = findViewById(R.id.PlayerExpiry);
        PlayerAmount = findViewById(R.id.PlayerAmount);
        PlayerAmount2 = findViewById(R.id.PlayerAmount2);
        PlayerID = findViewById(R.id.PlayerID);
        PlayerName = findViewById(R.id.PlayerName);
        NewAmount = findViewById(R.id.NewAmount);
        NameText = findViewById(R.id.NameText);

        frombottom = AnimationUtils.loadAnimation(AddPlayer.this, R.anim.frombottom);
        righttoleft = AnimationUtils.loadAnimation(AddPlayer.this, R.anim.righttoleft);
        toplayout.setAnimation(righttoleft);
        wholelayout.setAnimation(frombottom);

        // Shows the formatted pool balance, or the word Infinite when the pool has no limit.
        if(!playerManager.InfinitePool)
            MoneyInPool.setText(playerManager.formatter(playerManager.AmountInPool));
        else
            MoneyInPool.setText("Infinite");
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        String currentTimeS = sdf.format(currentTime);
        PlayerExpiry.setText(currentTimeS);

        // The default name is one past the highest player number, e.g. a highest number of 3 gives
        // "Player 4". The ID label gets the same text, and the name falls back to it.
        PlayerName.setText("Player " + String.valueOf(playerManager.GetMaxNumber() + 1));
        PlayerID.setText("Player " + String.valueOf(playerManager.GetMaxNumber() + 1));

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot start another Dashboard before this
                // activity finishes.
                Back.setEnabled(false);
                back();
            }
        });

        NewAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field previews as $0, matching the 0 that Submit adds for an empty
                // entry.
                if (NewAmount.getText().toString().isEmpty())
                {
                    PlayerAmount2.setText("$0");
                    PlayerAmount.setText("$0");
                }
                else
                {
                    PlayerAmount2.setText(playerManager.formatter(NewAmount.getText().toString()));
                    PlayerAmount.setText(playerManager.formatter(NewAmount.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        NameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the name field restores the default "Player N" from the ID label, so
                // the name label is never left blank.
                if (!NameText.getText().toString().isEmpty())
                {
                    PlayerName.setText(NameText.getText());
                }
                else
                {
                    PlayerName.setText(PlayerID.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input passes because it adds 0. Otherwise the amount may equal the pool
                // but not exceed it, e.g. with 500 in the pool, 500 is accepted and 501 shows the
                // error.
                if (NewAmount.getText().toString().isEmpty() || playerManager.InfinitePool || Integer.parseInt(NewAmount.getText().toString()) <= playerManager.AmountInPool) {
                    // Setting the content again on each press gives fresh views, so the listeners
                    // below are attached only for this showing.
                    myDialog.setContentView(R.layout.confirmation);

                    ImageView cancel = myDialog.findViewById(R.id.no);
                    Button yes = myDialog.findViewById(R.id.yes);
                    TextView subheading = myDialog.findViewById(R.id.subheading);

                    // Quotes the preview label, so the message shows the same formatted amount as
                    // the card.
                    subheading.setText("You are going to add a player with " + PlayerAmount.getText().toString() + " initial amount.");


                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();

                            if (NewAmount.getText().toString().isEmpty())
                                playerManager.AddPlayer(0, PlayerName.getText().toString());
                            else
                                playerManager.AddPlayer(Integer.parseInt(NewAmount.getText().toString()), PlayerName.getText().toString());

                            // Returns to Dashboard right after adding, carrying the updated
                            // manager.
                            back();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });

                    // Not cancelable, so only the yes and cancel views close the dialog.
                    myDialog.setCancelable(false);
                    // A transparent window background leaves only the confirmation layout visible
                    // instead of the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    myDialog.show();
                } else {
                    NewAmount.setError("Error: Insufficient balance in the pool");
                }


            }
        });

    }
}
