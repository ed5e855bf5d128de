/*
 * Screen for renaming the player at the manager's CurrentIntent index. It reads the PlayerManager
 * from the "playermanager" extra, fills a card preview from that player and mirrors the typed name
 * on the card. Submit writes the card's name into that player and passes the manager to
 * IndividualActivity, while Back passes it on unchanged. CurrentIntent must be a valid index into
 * players before this screen opens, since update() and Submit both read that element.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangeName extends AppCompatActivity {

    ImageButton Back;
    TextView PlayerID, ErrorMessage, PlayerAmount, PlayerName, PlayerExpiry, PlayerCVV, PlayerNumber;
    PlayerManager playerManager;
    Button Submit;
    public Animation frombottom, righttoleft;
    LinearLayout wholelayout, PlayerControl;
    EditText NameField;

    /**
     * Looks the selected player up again for each field and writes its ID, name and formatted
     * amount onto the card. The number label gets a fixed string rather than player data.
     */
    void update() {
        String amount = playerManager.formatter(playerManager.players.get(playerManager.CurrentIntent).amount);
        PlayerID.setText(playerManager.players.get(playerManager.CurrentIntent).nameid);
        PlayerName.setText(playerManager.players.get(playerManager.CurrentIntent).name);
        PlayerAmount.setText(amount);
        PlayerNumber.setText("6316 2562 8283 2601");
    }

    /**
     * Leaves without touching the player: it hands the manager to IndividualActivity and finishes,
     * so this screen is off the back stack.
     */
    void back(){
        Intent i = new Intent(ChangeName.this, IndividualActivity.class);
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
        setContentView(R.layout.activity_change_name);

        // Two fonts are loaded from the app's assets, the first for the card's number-style fields
        // and the second for the ID heading.
        Typeface cardno = Typeface.createFromAsset(getAssets(),  "kredit.ttf");
        Typeface heading = Typeface.createFromAsset(getAssets(),  "garamondbold.ttf");

        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");

        PlayerID = findViewById(R.id.PlayerID);
        ErrorMessage = findViewById(R.id.ErrorMessage);
        PlayerAmount = findViewById(R.id.PlayerAmount);
        PlayerName = findViewById(R.id.PlayerName);
        NameField = findViewById(R.id.NameText);
        Back = findViewById(R.id.Back);
        Submit = findViewById(R.id.Submit);
        PlayerNumber = findViewById(R.id.PlayerNumber);
        PlayerCVV = findViewById(R.id.PlayerCVV);
        PlayerExpiry = findViewById(R.id.PlayerExpiry);
        wholelayout = findViewById(R.id.wholelayout);
        PlayerControl = findViewById(R.id.PlayerControl);

        frombottom = AnimationUtils.loadAnimation(ChangeName.this, R.anim.frombottom);
        righttoleft = AnimationUtils.loadAnimation(ChangeName.this, R.anim.righttoleft);
        PlayerControl.setAnimation(righttoleft);
        wholelayout.setAnimation(frombottom);

        PlayerID.setTypeface(heading);
        PlayerNumber.setTypeface(cardno);
        PlayerCVV.setTypeface(cardno);
        PlayerExpiry.setTypeface(cardno);
        PlayerName.setTypeface(cardno);
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        String currentTimeS = sdf.format(currentTime);
        PlayerExpiry.setText(currentTimeS);

        // Runs after the views are found, since it writes into them.
        update();

        NameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets the card name to the player's ID text, so submitting with
                // a cleared field renames the player to its ID.
                if (!NameField.getText().toString().isEmpty())
                {
                    PlayerName.setText(NameField.getText());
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

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back.setEnabled(false);
                back();
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a repeated tap cannot start a second IndividualActivity.
                Submit.setEnabled(false);
                // Stores whatever the card shows. If the field was never edited, the card still
                // holds the current name, so the name stays the same.
                playerManager.players.get(playerManager.CurrentIntent).name = PlayerName.getText().toString();
                Intent i = new Intent(ChangeName.this, IndividualActivity.class);
                // The renamed player reaches the next screen only through this extra.
                i.putExtra("playermanager", playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });


    }
}
