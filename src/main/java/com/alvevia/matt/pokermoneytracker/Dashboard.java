/*
 * Runs the main game screen: it shows the players, the two dice and the pool, and sends the user
 * to the other screens. It receives a serialized PlayerManager in the "playermanager" extra when
 * it is created. Each handler changes fields on that object and passes it on in the same extra to
 * the next screen, so the manager travels from screen to screen this way. The next screen's result
 * depends on the fields set just before the hand-off, such as TransactionType, CurrentIntent or
 * PINiorig. Most hand-offs also finish this activity; the add-player and settings buttons do not.
 */
package com.alvevia.matt.pokermoneytracker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class Dashboard extends AppCompatActivity {

    /**
     * One generator shared by every Dashboard instance, used only for dice rolls.
     */
    public final static Random random=new Random();

    ImageButton Back, Setting, Dice1, Dice2, AddPlayer;
    Button RollDice, CashOutAll, ChargeAll;
    NonScrollListView listViewPlayer;
    Adapter adapter;
    PlayerManager playerManager;
    Dialog myDialog;
    TextView DiceValue, MoneyInPool;

    public Animation shake, righttoleft;

    /**
     * Sets the die face with no animation, for the first display. Only numbers 1 to 6 have a face;
     * any other number leaves the current background as it is.
     */
    void setDice2(ImageButton dice, int number){
        switch (number) {
            case 1:
                dice.setBackgroundResource(R.drawable.dice1);
                break;
            case 2:
                dice.setBackgroundResource(R.drawable.dice2);
                break;
            case 3:
                dice.setBackgroundResource(R.drawable.dice3);
                break;
            case 4:
                dice.setBackgroundResource(R.drawable.dice4);
                break;
            case 5:
                dice.setBackgroundResource(R.drawable.dice5);
                break;

            case 6:
                dice.setBackgroundResource(R.drawable.dice6);
                break;
        }
    }

    /**
     * Same face mapping as setDice2, but it shakes the die first, so it is used after a roll.
     */
    void setDice(ImageButton dice, int number){
        dice.startAnimation(shake);
        switch (number) {
            case 1:
                dice.setBackgroundResource(R.drawable.dice1);
                break;
            case 2:
                dice.setBackgroundResource(R.drawable.dice2);
                break;
            case 3:
                dice.setBackgroundResource(R.drawable.dice3);
                break;
            case 4:
                dice.setBackgroundResource(R.drawable.dice4);
                break;
            case 5:
                dice.setBackgroundResource(R.drawable.dice5);
                break;

            case 6:
                dice.setBackgroundResource(R.drawable.dice6);
                break;
        }
    }

    /**
     * Draws both dice with animation and shows their sum. For example, dice of 3 and 5 show "8".
     */
    void setDiceOverall(){
        setDice(Dice1, playerManager.Dice1);
        setDice(Dice2, playerManager.Dice2);
        int total = playerManager.Dice1+playerManager.Dice2;
        DiceValue.setText(String.valueOf(total));
    }

    /**
     * Used once in onCreate to show the dice stored in the manager without shaking them.
     */
    void setDiceOverallFirst(){
        setDice2(Dice1, playerManager.Dice1);
        setDice2(Dice2, playerManager.Dice2);
        int total = playerManager.Dice1+playerManager.Dice2;
        DiceValue.setText(String.valueOf(total));
    }

    /**
     * nextInt(6) gives 0 to 5, and adding 1 gives a fair die value from 1 to 6.
     */
    int getRandomDice(){
        return random.nextInt(6)+1;
    }

    /**
     * Builds the confirmation dialog again on each call, reusing the single myDialog. Yes opens
     * MainActivity with no manager extra and finishes this screen, so the current game state is
     * not passed back to setup.
     */
    void back(){
            myDialog.setContentView(R.layout.confirmation);

            ImageView No = myDialog.findViewById(R.id.no);
            Button Yes = myDialog.findViewById(R.id.yes);
            TextView subheading = myDialog.findViewById(R.id.subheading);

            subheading.setText("You are going to go back to the setup page.");

            Yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Dashboard.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    myDialog.dismiss();
                    finish();
                }
            });

            No.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    // The Back button is disabled before back() is called from its click handler,
                    // so No must enable it again or the button stays dead.
                    Back.setEnabled(true);
                }
            });

            // Not cancelable, so a back press or an outside tap cannot close it; only the Yes or
            // No button dismisses it.
            myDialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();


    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * position is the tapped list row. It is stored as CurrentIntent so the next screen knows
     * which player in players to show.
     */
    void Switch(Integer position){

        playerManager.CurrentIntent=position;

            // A player with setPassword true must pass the PIN screen first; the others open their
            // page directly.
            if (!playerManager.players.get(position).setPassword) {
                Intent intent = new Intent(this, IndividualActivity.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }

            else {
                Intent intent = new Intent(this, EnterPassword.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }

            // This runs in both branches, so the dashboard is closed whichever screen opens.
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        myDialog = new Dialog(this);

        // The rest of onCreate reads this object, so the activity needs this extra to be present.
        playerManager = (PlayerManager)getIntent().getSerializableExtra("playermanager");

        listViewPlayer = findViewById(R.id.listviewPlayer);
        listViewPlayer.setFocusable(false);
        adapter = new Adapter(this, playerManager.players);

        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        shake = AnimationUtils.loadAnimation(this, R.anim.shakesmall);

        listViewPlayer.setAdapter(adapter);

        Back = findViewById(R.id.Back);

        Setting = findViewById(R.id.Setting);

        RollDice = findViewById(R.id.RollDice);

        Dice1 = findViewById(R.id.Dice1);
        Dice2 = findViewById(R.id.Dice2);

        AddPlayer = findViewById(R.id.AddPlayer);

        DiceValue = findViewById(R.id.DiceAmount);

        CashOutAll = findViewById(R.id.CashOutPlayerAll);
        ChargeAll = findViewById(R.id.ChargePlayerAll);

        MoneyInPool = findViewById(R.id.MoneyInPool);

        setDiceOverallFirst();

        // The add button is hidden once 20 or more players exist.
        if (playerManager.NumberOfPlayers>=20){
            AddPlayer.setVisibility(View.GONE);
        }

        if (!playerManager.InfinitePool) {
            MoneyInPool.setText(playerManager.formatter(playerManager.AmountInPool));
        } else {
            MoneyInPool.setText("Infinite");
        }

        listViewPlayer.setAnimation(righttoleft);


        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back.setEnabled(false);
                back();
            }
        });

        // The new values are stored in the manager before drawing, so they are passed on with it
        // and reappear when the dashboard is built again.
        RollDice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.Dice1=getRandomDice();
                playerManager.Dice2=getRandomDice();
                setDiceOverall();
            }
        });

        CashOutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash-out only runs when the pool cannot run dry or still holds money. Otherwise
                // the tap does nothing and the button stays enabled.
                if (playerManager.InfinitePool || playerManager.AmountInPool>0) {
                    CashOutAll.setEnabled(false);
                    // Charges reads TransactionType from the manager it receives, so this must be
                    // set before putExtra serializes it.
                    playerManager.TransactionType = "Transfer";

                    Intent intent = new Intent(Dashboard.this, Charges.class);
                    intent.putExtra("playermanager", playerManager);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        });

        ChargeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the control on tap, here and in the other handlers, stops a quick
                // second tap from starting the screen twice.
                ChargeAll.setEnabled(false);
                playerManager.TransactionType="Charges";

                Intent intent = new Intent(Dashboard.this, Charges.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });

        listViewPlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The list is not enabled again here, because Switch always finishes this
                // activity.
                listViewPlayer.setEnabled(false);

                Switch(i);
            }
        });

        AddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPlayer.setEnabled(false);
                Intent intent = new Intent(Dashboard.this, AddPlayer.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

        Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setting.setEnabled(false);

                // GamePin reads this value to know it should come back to the dashboard with the
                // manager.
                playerManager.PINiorig = "dashboard";

                Intent intent = new Intent(Dashboard.this, GamePin.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });


    }
}
