/*
 * Setup screen for a new game: it reads the starting amount per player, the player count and an
 * optional pool amount, and previews them as the user types. A switch chooses between an infinite
 * pool and a fixed one; its state decides which of three PlayerManager constructors the submit
 * button calls. Submit checks that both required fields are filled and that the count is between 1
 * and 20, then sets PINiorig to "main" and passes the new manager to GamePin in the
 * "playermanager" extra.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity {

    /**
     * Despite its name this switch is bound to R.id.InfinitePool; when it is unchecked the pool is
     * treated as infinite throughout this class.
     */
    public Switch DefinitePool;
    public Button submit;
    public TextView detail;
    public EditText Amount;
    public EditText Amount2;
    public PlayerManager playerManager;
    public TextView PlayerID;
    public TextView header;
    public EditText NumberOfPlayers;
    public TextView PlayerAmount;
    public TextView PlayerAmount2;
    public TextView ErrorMessage;
    public TextView MoneyInPool;
    public Animation righttoleft;
    public Animation frombottom;
    LinearLayout wholelayout;
    LinearLayout toplayout;

    /**
     * Adds thousands separators with "#,###" and prefixes a dollar sign, so 1500 becomes "$1,500".
     */
    public String formatter(int i){
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formatted = formatter.format(i);
        formatted = "$" + formatted;
        return formatted;
    }
    /**
     * Parses the text as an int first, so "25000" gives "$25,000". Integer.parseInt throws
     * NumberFormatException for text that is not a whole number or does not fit in an int.
     */
    public String formatter(String amount){
        DecimalFormat formatter = new DecimalFormat("#,###");
        if(amount.isEmpty()){
            return "$" + formatter.format(0);
        }else {
            String formatted = formatter.format(Integer.parseInt(amount));
            formatted = "$" + formatted;
            return formatted;
        }
    }
    /**
     * finishAffinity closes this activity and any below it in the same task, so back leaves the
     * app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        submit = findViewById(R.id.button);
        Amount = findViewById(R.id.amount2);
        Amount2 = findViewById(R.id.amount);
        PlayerID = findViewById(R.id.PlayerID);
        header = findViewById(R.id.header);
        NumberOfPlayers = findViewById(R.id.NumberOfPlayers);
        PlayerAmount = findViewById(R.id.PlayerAmount);
        PlayerAmount2 = findViewById(R.id.PlayerAmount2);
        ErrorMessage = findViewById(R.id.ErrorMessage);
        detail = findViewById(R.id.detail);
        DefinitePool = findViewById(R.id.InfinitePool);
        MoneyInPool = findViewById(R.id.MoneyInPool);
        wholelayout = findViewById(R.id.wholelayout);
        toplayout = findViewById(R.id.toplayout);
        frombottom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.frombottom);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        header.setAnimation(righttoleft);
        toplayout.setAnimation(righttoleft);
        wholelayout.setAnimation(frombottom);
        ErrorMessage.setAnimation(frombottom);
        submit.setAnimation(frombottom);
        // Sets the first-shown state to match the switch; the change listener below only runs when
        // the switch is toggled later.
        if(!DefinitePool.isChecked()){
            Amount2.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
        }else{
            Amount2.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
        }
        NumberOfPlayers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows 0. Otherwise the text is parsed and printed again, which
                // drops leading zeros, so "007" shows "7 Player(s)".
                if(NumberOfPlayers.getText().toString().isEmpty()){
                    PlayerID.setText("0 Player(s)");
                }else {
                    PlayerID.setText(String.valueOf(Integer.parseInt(NumberOfPlayers.getText().toString())) + " Player(s)");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Amount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pool preview follows this field only while a fixed pool is chosen; otherwise
                // it always reads "Infinite".
                if(DefinitePool.isChecked()){
                    if(!Amount2.getText().toString().isEmpty()) {
                        MoneyInPool.setText(formatter(Amount2.getText().toString()));
                    }else{
                        MoneyInPool.setText(formatter(0));
                    }
                }else{
                    MoneyInPool.setText("Infinite");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Both fields are checked separately so that when both are empty, each gets its
                // own error in a single tap.
                if(NumberOfPlayers.getText().toString().isEmpty()||Amount.getText().toString().isEmpty()) {
                    if (NumberOfPlayers.getText().toString().isEmpty()) {
                        NumberOfPlayers.setError("Error: This field cannot be left empty");
                    }
                    if (Amount.getText().toString().isEmpty()) {
                        Amount.setError("Error: This field cannot be left empty");
                    }
                }else{
                    // Only counts from 1 to 20 are accepted: 0 hits the first error and 21 the
                    // second.
                    if(Integer.parseInt(NumberOfPlayers.getText().toString())<=0){
                        NumberOfPlayers.setError("Error: Cannot have zero or less players. Enter the number.");
                    }else if (Integer.parseInt(NumberOfPlayers.getText().toString())>20){
                        NumberOfPlayers.setError("Error: Enter the number less than or equal to 20.");
                    } else {
                        // An unchecked switch calls the two-int constructor with true; a checked
                        // switch with an empty pool field calls it with false; a filled pool field
                        // uses the three-int constructor with the pool amount as its second
                        // argument.
                        if(!DefinitePool.isChecked()){
                            playerManager = new PlayerManager(Integer.parseInt(Amount.getText().toString()), Integer.parseInt(NumberOfPlayers.getText().toString()),true);
                        }
                        else if (Amount2.getText().toString().isEmpty()) {
                            playerManager = new PlayerManager(Integer.parseInt(Amount.getText().toString()), Integer.parseInt(NumberOfPlayers.getText().toString()),false);
                        } else {
                            playerManager = new PlayerManager(Integer.parseInt(Amount.getText().toString()),
                                    Integer.parseInt(Amount2.getText().toString()),
                                    Integer.parseInt(NumberOfPlayers.getText().toString()));
                        }
                        // Disabled once the manager is built to stop a second tap from creating
                        // another game; PINiorig is set before the manager is serialized into the
                        // extra so that GamePin receives it.
                        submit.setEnabled(false);
                        playerManager.PINiorig = "main";
                        Intent i = new Intent(MainActivity.this,GamePin.class);
                        i.putExtra("playermanager",playerManager);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        finish();
                    }
                }
            }
        });
        Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both preview labels always show the same formatted amount.
                if(Amount.getText().toString().isEmpty()){
                    PlayerAmount2.setText("$0");
                    PlayerAmount.setText("$0");
                }else {
                    PlayerAmount2.setText(formatter(Amount.getText().toString()));
                    PlayerAmount.setText(formatter(Amount.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        DefinitePool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling must refresh the pool label itself, because Amount2's watcher only
                // fires when its text changes, not when the switch moves.
                if(!DefinitePool.isChecked()){
                    Amount2.setVisibility(View.GONE);
                    MoneyInPool.setText("Infinite");
                    detail.setVisibility(View.VISIBLE);
                }else{
                    Amount2.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.GONE);
                    if(!Amount2.getText().toString().isEmpty()) {
                        MoneyInPool.setText(formatter(Amount2.getText().toString()));
                    }else{
                        MoneyInPool.setText(formatter(0));
                    }
                }
            }
        });
    }
}
