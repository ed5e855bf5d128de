/*
 * Lets the current player send part or all of their balance into the shared pool. It receives a
 * PlayerManager through the intent extra "playermanager" and works on the player at index
 * CurrentIntent. It shows the pool total and that player's balance. Submit and All In each check
 * their input first and then open a confirmation dialog. Only the dialog's Yes button changes the
 * manager, by logging a "Transfer to Pool" transaction and calling AddToPool. Every exit goes
 * through back(), which passes the manager on to IndividualActivity, so changes made here travel
 * with that intent.
 */
package com.alvevia.matt.pokermoneytracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TransferToPool extends AppCompatActivity {
    LinearLayout Submit,AllIn;
    ImageButton Back;
    EditText MoneyToPool;
    TextView MoneyInPool,ErrorMessage,PlayerAmount,textamount,textamount2;
    Dialog myDialog;
    RelativeLayout wholelayout;
    public Animation frombottom;
    PlayerManager playerManager;
    /**
     * Refreshes both balance labels from playerManager. With the "#,###" pattern, a pool of 12500
     * shows as "$12,500". When InfinitePool is set, the pool label reads "Infinite" instead of a
     * number.
     */
    void update(){
        DecimalFormat formatter = new DecimalFormat("#,###");
        if(playerManager.InfinitePool==false) {
            String formatted = "$" + formatter.format(playerManager.AmountInPool);
            MoneyInPool.setText(formatted);
        }
        else{
            MoneyInPool.setText("Infinite");
        }
        PlayerAmount.setText("$"+formatter.format(playerManager.players.get(playerManager.CurrentIntent).amount));
    }
    /**
     * Starts IndividualActivity with the current playerManager as its "playermanager" extra, then
     * finishes this screen. It is called by the Back button, the system back key and both
     * confirmation flows.
     */
    void back(){
        Intent intent = new Intent(this,IndividualActivity.class);
        intent.putExtra("playermanager",playerManager);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }
    @Override
    public void onBackPressed(){
        back();
    }
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to_pool);
        // Both All In and Submit reuse this one Dialog, setting its content view and binding new
        // Yes/No listeners on every click.
        myDialog = new Dialog(this);
        //Find Intent
        Intent intent = getIntent();
        // Everything below reads players.get(CurrentIntent), so this extra must be present before
        // any view is filled.
        playerManager  = (PlayerManager) intent.getSerializableExtra("playermanager");

        ErrorMessage = findViewById(R.id.ErrorMessage);
        PlayerAmount = findViewById(R.id.PlayerAmount);
        MoneyInPool = findViewById(R.id.MoneyInPool);
        textamount = findViewById(R.id.textamount);
        textamount2 = findViewById(R.id.textamount2);
        MoneyToPool = findViewById(R.id.Amount);
        Back = findViewById(R.id.Back);
        Submit = findViewById(R.id.SubmitButton);
        AllIn = findViewById(R.id.AllInButton);
        wholelayout = findViewById(R.id.wholelayout);
        //Finish finding reference



        //Animation Layout
        frombottom = AnimationUtils.loadAnimation(this,R.anim.frombottom);
        wholelayout.setAnimation(frombottom);
        //Finish Animation Layout

        update();
        // textamount shows the player's full balance, which is the sum All In would send.
        textamount.setText(playerManager.formatter(playerManager.players.get(playerManager.CurrentIntent).amount));
        MoneyToPool.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Mirrors the typed amount into textamount2 as formatted money, and falls back to "$0"
            // when the field is cleared.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(MoneyToPool.getText().toString().isEmpty()){
                    textamount2.setText("$0");
                }
                else {
                    String formatted = playerManager.formatter(MoneyToPool.getText().toString());
                    textamount2.setText(formatted);
                }
            }
        });
        AllIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.setContentView(R.layout.confirmation);
                ImageView No = myDialog.findViewById(R.id.no);
                Button Yes = myDialog.findViewById(R.id.yes);
                TextView longtext = myDialog.findViewById(R.id.subheading);
                // The amount for the message and the transaction entry is taken from the balance
                // at the moment of the click.
                final String formatted = playerManager.formatter(playerManager.players.get(playerManager.CurrentIntent).amount);
                longtext.setText("You are going to send "+formatted+" to the pool.");
                Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // All In is disabled once confirmed, so another tap cannot start a second
                        // transfer while back() opens the next screen.
                        AllIn.setEnabled(false);
                        // A zero balance skips both the transaction record and the pool change,
                        // but still returns through back().
                        if(playerManager.players.get(playerManager.CurrentIntent).amount!=0){
                            playerManager.players.get(playerManager.CurrentIntent).AddTransaction("Transfer to Pool",playerManager.CurrentTime(),"-"+formatted);
                            playerManager.AddToPool(playerManager.players.get(playerManager.CurrentIntent).amount,playerManager.CurrentIntent);
                        }
                        back();
                    }
                });
                No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // The dialog is not cancelable, so it closes only through Yes or No.
                myDialog.setCancelable(false);
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            }
        });
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before back() so repeated taps don't start
                // IndividualActivity more than once.
                Back.setEnabled(false);
                back();
            }
        });
        Submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order: an empty field is rejected first, then an amount above the
                // player's balance. With a balance of 500, entering 600 clears the field and shows
                // the insufficient-fund error, while 500 goes on to the dialog.
                if(MoneyToPool.getText().toString().isEmpty()){
                    MoneyToPool.setError("Error: This field cannot be left empty");
                }
                else if(Integer.parseInt(MoneyToPool.getText().toString())>playerManager.players.get(playerManager.CurrentIntent).amount){
                    MoneyToPool.setText("");
                    MoneyToPool.setError("Error: Insufficient fund in the account");
                }
                else {
                    myDialog.setContentView(R.layout.confirmation);

                    ImageView No = myDialog.findViewById(R.id.no);
                    Button Yes = myDialog.findViewById(R.id.yes);
                    TextView longtext = myDialog.findViewById(R.id.subheading);
                    // The formatted text is captured now and reused for both the dialog message
                    // and the transaction entry.
                    final String formatted = playerManager.formatter(MoneyToPool.getText().toString());
                    longtext.setText("You are going to send "+formatted+" to the pool.");
                    Yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            Submit.setEnabled(false);
                            // The field is parsed again when Yes is pressed. An entry of 0 passes
                            // the checks above but changes nothing before returning.
                            if(Integer.parseInt(MoneyToPool.getText().toString())!=0){
                            // On this path AddToPool runs before the transaction is logged, the
                            // reverse of the All In order.
                            playerManager.AddToPool(Integer.parseInt(MoneyToPool.getText().toString()),playerManager.CurrentIntent);
                            playerManager.players.get(playerManager.CurrentIntent).AddTransaction("Transfer to Pool",playerManager.CurrentTime(),"-"+formatted);
                            }
                            // back() runs whether or not a transfer happened, so a confirmed
                            // dialog always leaves this screen.
                            back();
                        }
                    });
                    No.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelable(false);
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }
            }
        });
    }

}
