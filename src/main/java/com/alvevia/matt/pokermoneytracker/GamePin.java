/*
 * Shows the game summary: the player count, the pool and the game PIN. Its Submit button always
 * continues to the dashboard. The PlayerManager comes from the "playermanager" extra. Its PINiorig
 * field decides where back goes, so whoever opens this screen must set that field first.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GamePin extends AppCompatActivity {

    LinearLayout wholelayout;
    TextView GamePin, detail;
    Button Submit;
    public Animation righttoleft, frombottom;
    PlayerManager playerManager;

    /**
     * "main" returns to MainActivity with no manager extra, and "dashboard" returns to Dashboard
     * with it. Any other PINiorig value makes back do nothing, and the screen stays open.
     */
    void back(){
        if (playerManager.PINiorig.equals("main")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }

        else if(playerManager.PINiorig.equals("dashboard")){
            Intent intent = new Intent(this, Dashboard.class);
            intent.putExtra("playermanager", playerManager);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_pin);

        playerManager = (PlayerManager)getIntent().getSerializableExtra("playermanager");

        wholelayout = findViewById(R.id.wholelayout);

        GamePin = findViewById(R.id.GamePIN);
        Submit = findViewById(R.id.Submit);
        detail = findViewById(R.id.detail);

        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);

        wholelayout.setAnimation(righttoleft);
        Submit.setAnimation(frombottom);

        String AmountPlayers;
        // For example, 4 players gives "4 Players, ". Then either "Infinite Pool" or the formatted
        // starting pool followed by " Pool" is added.
        AmountPlayers = String.valueOf(playerManager.NumberOfPlayers) + " Players, ";

        if (playerManager.InfinitePool) {
            detail.setText(AmountPlayers + "Infinite Pool");
        } else {
            // PoolStarting is shown here, not AmountInPool, so the summary gives the pool the game
            // began with.
            detail.setText(AmountPlayers + playerManager.formatter(playerManager.PoolStarting) + " Pool");
        }

        GamePin.setText("Game PIN: " + playerManager.GamePIN);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so a second tap cannot start another dashboard before this
                // screen finishes.
                Submit.setEnabled(false);
                Intent intent = new Intent(GamePin.this, Dashboard.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

    }
}
