/*
 * Lets the user move one per-player amount between the shared pool and chosen players, or from one
 * player to several others, then returns to the screen that fits the mode. The PlayerManager
 * arrives serialized in the "playermanager" extra, and its TransactionType picks the mode:
 * "Charges" takes money from players into the pool, "Transfer" pays players from the pool, and
 * "Player" sends from the player at CurrentIntent to others. onCreate builds one checkbox per
 * eligible player, using the player's index as its view id, and keeps the checked indexes in one
 * list that every listener reads to recompute the total. Submit checks the amount against the
 * pool, the sender or each payer, shows a confirmation dialog, and on yes applies the change per
 * selected player before back() passes the updated manager on.
 */
package com.alvevia.matt.pokermoneytracker;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Fields hold the views and state that the anonymous listeners created in onCreate share;
 * playerManager is the only model object and is assigned from the launching intent.
 */
public class Charges extends AppCompatActivity {

    /**
     * Changed in place when a transaction is confirmed and attached again by back(), so the next
     * screen receives the new balances.
     */
    PlayerManager playerManager;
    /**
     * Despite the name, shows the pool in the pool modes and the sender's balance in player mode.
     */
    TextView MoneyInPool;
    TextView Heading;
    EditText Amount;
    Dialog myDialog;
    LinearLayout Submit;
    public Animation bounce;
    TextView text1;
    TextView text2;
    TextView textamount;
    TextView moneyheader;
    RelativeLayout wholelayout;
    TextView buttonheading;
    public Animation frombottom;
    /**
     * Set by a player checkbox just before it unchecks "All", so the "All" listener can tell the
     * uncheck came from one player and must not clear every other box; the "All" listener sets it
     * back to false.
     */
    Boolean uncheckfromplayer=false;
    /**
     * Holds the "All" checkbox followed by one checkbox for each eligible player.
     */
    LinearLayout checkboxparent;

    ImageButton Back;

    /**
     * Per-player amount times the number of checked players, recomputed by every checkbox and text
     * listener; a long, so the product of an int amount and a player count may exceed int range.
     */
    long totalAmount=0;

    TextView ErrorMessage;

    /**
     * Formats with grouping, so 12500 shows as "$12,500"; an infinite pool has no balance to
     * format, so the word is shown instead.
     */
    void updatepool(){
        DecimalFormat formatter = new DecimalFormat("#,###");

        if(!playerManager.InfinitePool) {
            String amount = "$" + formatter.format(playerManager.AmountInPool);

            MoneyInPool.setText(amount);
        }
        else{
            MoneyInPool.setText("Infinite");
        }
    }

    /**
     * Player mode reuses the pool view for the sender's balance, read from the player at index
     * CurrentIntent and formatted the same way as the pool.
     */
    void updateplayer(){
        DecimalFormat formatter = new DecimalFormat("#,###");
        String amount = "$" + formatter.format(playerManager.players.get(playerManager.CurrentIntent).amount);

        MoneyInPool.setText(amount);
    }


    /**
     * Goes back to the screen each mode came from: the pool modes go to Dashboard, any other value
     * to IndividualActivity. The manager is attached again so changes made here reach that screen,
     * and finish() removes this activity from the stack.
     */
    void back(){
        if(playerManager.TransactionType.equals("Charges")|playerManager.TransactionType.equals("Transfer")){
            Intent last2 = new Intent(this, Dashboard.class); //set the class to move to and the source of the intent (current)
            last2.putExtra("playermanager",playerManager);
            startActivity(last2);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }
        else{
            Intent last = new Intent(this, IndividualActivity.class); //set the class to move to and the source of the intent (current)
            last.putExtra("playermanager",playerManager);
            startActivity(last);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }
    }

    /**
     * Returns true only if every index in recipients names a player holding at least amount,
     * stopping at the first short balance; an empty list returns true. Example: amount 100 with
     * balances 150 and 80 returns false at the second player.
     */
    boolean CheckEachPlayer(int amount, ArrayList<Integer> recipients){
        boolean found=true;
        for(int i = 0 ; i < recipients.size() ; i++){
            if(playerManager.players.get(recipients.get(i)).amount<amount){
                found = false;
                break;
            }

        }

        return found;
    }

    /**
     * System Back takes the same route as the on-screen button, so the next screen is started with
     * the current manager.
     */
    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Order matters: the layout must be set before views are looked up, and the manager must be
     * read from the intent before any heading or checkbox is built from its players.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charges);

        // One dialog is created here and reused; its content view is set again on each submit.
        myDialog = new Dialog(this);

        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");

        MoneyInPool = findViewById(R.id.MoneyInPool);
        Back = findViewById(R.id.Back);
        Heading = findViewById(R.id.Header);
        Amount = findViewById(R.id.Amount);
        ErrorMessage = findViewById(R.id.ErrorMessage);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        Submit = findViewById(R.id.SubmitButton);
        moneyheader = findViewById(R.id.moneyheader);
        wholelayout = findViewById(R.id.wholelayout);
        textamount = findViewById(R.id.textamount);
        checkboxparent = findViewById(R.id.checkboxparent);
        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        buttonheading = findViewById(R.id.buttonheading);
        bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        wholelayout.setAnimation(frombottom);

        // Indexes of checked players in the order they were checked; final so the anonymous
        // listeners can capture it, and its size is the multiplier for every total.
        final ArrayList<Integer> listCheckboxes = new ArrayList<>();

        // Added before the player rows so it sits at the top of the list.
        final CheckBox all = new CheckBox(getApplicationContext());
        all.setText("All");

        checkboxparent.addView(all);

        // Pool modes: every player may be selected and the header shows the pool.
        if(playerManager.TransactionType.equals("Charges")|playerManager.TransactionType.equals("Transfer")){
            if(playerManager.TransactionType.equals("Charges")) {
                Heading.setText("Charge from Pool");
                text1.setText("Enter the amount to be charged to each player");
                buttonheading.setText("Total Charge");
            }
            else{
                Heading.setText("Transfer to Players");
                text1.setText("Enter the amount to be transferred to each player");
                buttonheading.setText("Total Transfer");
            }

            moneyheader.setText("Money in the Pool");

            updatepool();

            // One checkbox per player index from 0 to NumberOfPlayers - 1.
            for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                final CheckBox ch1 = new CheckBox(getApplicationContext());
                String string = playerManager.formatter(playerManager.players.get(i).amount);
                ch1.setText(playerManager.players.get(i).nameid + ": " + playerManager.players.get(i).name.toUpperCase()+" (Balance: "+string+")");
                // The player index doubles as the view id; the "All" listener finds each box again
                // with findViewById(i), so ids must stay equal to indexes.
                ch1.setId(i);

                ch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isclicked) {
                        if (isclicked) {

                            listCheckboxes.add(ch1.getId());
                        } else {
                            // indexOf boxes the id and finds where it sits in the list;
                            // remove(int) then removes by that position, since passing the id
                            // alone would be read as a position.
                            listCheckboxes.remove(listCheckboxes.indexOf(ch1.getId()));
                        }
                        // "All" is checked only when every player is selected; otherwise the flag
                        // is raised first so the "All" listener keeps the remaining boxes checked.
                        if (listCheckboxes.size() == playerManager.NumberOfPlayers) {
                            all.setChecked(true);
                        } else {
                            uncheckfromplayer = true;
                            all.setChecked(false);
                        }
                        // An empty amount counts as zero. Otherwise, for example, 250 with 4 boxes
                        // checked gives a total of 1,000; Integer.parseInt throws
                        // NumberFormatException on text that is not a whole number in int range.
                        if (Amount.getText().toString().isEmpty()) {
                            textamount.setText(playerManager.formatter(0));
                            totalAmount = 0;
                        } else {
                            // The cast comes before the multiplication, so the product is computed
                            // in long.
                            totalAmount = (long) Integer.parseInt(Amount.getText().toString()) * listCheckboxes.size();

                            textamount.setText(playerManager.formatter(totalAmount));
                        }
                    }
                });
                checkboxparent.addView(ch1);
            }
        }
        else{
            // Player mode: the sender cannot pick themselves, and the header shows their balance.
            moneyheader.setText("Your Balance");

            Heading.setText("Transfer from "+playerManager.players.get(playerManager.CurrentIntent).nameid);
            text1.setText("Enter the amount to be transferred");
            buttonheading.setText("Total Transfer");

            updateplayer();

            for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                // No box is made for the sender, so the ids jump over CurrentIntent while still
                // matching player indexes.
                if(i!=playerManager.CurrentIntent){
                    final CheckBox ch1 = new CheckBox(getApplicationContext());
                    String string = playerManager.formatter(playerManager.players.get(i).amount);
                    ch1.setText(playerManager.players.get(i).nameid + ": " + playerManager.players.get(i).name.toUpperCase()+" (Balance: "+string+")");
                    ch1.setId(i);

                    ch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isclicked) {
                            if (isclicked) {

                                listCheckboxes.add(ch1.getId());
                            } else {
                                listCheckboxes.remove(listCheckboxes.indexOf(ch1.getId()));
                            }
                            // With the sender left out, all boxes are checked when NumberOfPlayers
                            // - 1 are selected.
                            if (listCheckboxes.size() == playerManager.NumberOfPlayers-1) {
                                all.setChecked(true);
                            } else {
                                uncheckfromplayer = true;
                                all.setChecked(false);
                            }
                            if (Amount.getText().toString().isEmpty()) {
                                textamount.setText(playerManager.formatter(0));
                                totalAmount = 0;
                            } else {
                                totalAmount = (long) Integer.parseInt(Amount.getText().toString()) * listCheckboxes.size();

                                textamount.setText(playerManager.formatter(totalAmount));
                            }

                        }
                    });
                    checkboxparent.addView(ch1);
                }
            }
        }

        // Keeps every player box in step with "All"; the boxes' own listeners add and remove the
        // indexes, so listCheckboxes is filled through them and not here.
        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isclicked) {
                // Same split as the checkbox setup: pool modes cover every index, player mode
                // leaves out the sender.
                if(playerManager.TransactionType.equals("Charges")|playerManager.TransactionType.equals("Transfer")) {
                    if (isclicked) {
                        for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                            CheckBox ch1 = findViewById(i);

                            ch1.setChecked(true);

                        }

                        uncheckfromplayer = false;
                    } else if (!uncheckfromplayer) {
                        // A direct uncheck of "All" clears every box; an uncheck caused by one
                        // player box only resets the flag and leaves the others checked.
                        for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                            CheckBox ch1 = findViewById(i);
                            ch1.setChecked(false);
                        }
                    } else {
                        uncheckfromplayer = false;
                    }

                    // Recomputes the total after the boxes have changed, using the size of the
                    // updated list.
                    if (Amount.getText().toString().isEmpty()) {
                        textamount.setText(playerManager.formatter(0));
                        totalAmount = 0;
                    } else {
                        totalAmount = (long) Integer.parseInt(Amount.getText().toString()) * listCheckboxes.size();

                        textamount.setText(playerManager.formatter(totalAmount));
                    }
                }
                else{
                    if (isclicked) {
                        for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                            // The sender has no checkbox, so its index is skipped.
                            if(i!=playerManager.CurrentIntent) {
                                CheckBox ch1 = findViewById(i);
                                ch1.setChecked(true);
                            }

                        }

                        uncheckfromplayer = false;
                    } else if (!uncheckfromplayer) {
                        for (int i = 0; i < playerManager.NumberOfPlayers; i++) {
                            if(i!=playerManager.CurrentIntent) {
                                CheckBox ch1 = findViewById(i);
                                ch1.setChecked(false);
                            }
                        }
                    } else {
                        // An uncheck that a single player box started only resets the flag.
                        uncheckfromplayer = false;
                    }

                    // Same total rule as the checkbox listeners: empty text gives zero, otherwise
                    // amount times checked count.
                    if (Amount.getText().toString().isEmpty()) {
                        textamount.setText(playerManager.formatter(0));
                        totalAmount = 0;
                    } else {
                        totalAmount = (long) Integer.parseInt(Amount.getText().toString()) * listCheckboxes.size();

                        textamount.setText(playerManager.formatter(totalAmount));
                    }
                }
            }
        });

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before back() so a second tap before the activity finishes cannot start
                // the next screen again.
                Back.setEnabled(false);
                back();
            }
        });

        Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes the total on each keystroke; clearing the field, as the submit errors
                // do, also sets the total back to zero.
                if (Amount.getText().toString().isEmpty()) {
                    textamount.setText(playerManager.formatter(0));
                    totalAmount = 0;
                } else {
                    totalAmount = (long) Integer.parseInt(Amount.getText().toString()) * listCheckboxes.size();

                    textamount.setText(playerManager.formatter(totalAmount));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        textamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Plays the bounce each time the total text changes, including changes to zero.
                textamount.startAnimation(bounce);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks run separately so both errors can show at once; nothing else happens
                // until the amount is filled and at least one player is checked.
                if(Amount.getText().toString().isEmpty()|listCheckboxes.size()==0){
                    if(Amount.getText().toString().isEmpty()) Amount.setError("Error: This field cannot be left empty");

                    if(listCheckboxes.size()==0) text2.setError("Select the destination account");
                }
                else if(playerManager.TransactionType.equals("Player")){
                    if(totalAmount>playerManager.players.get(playerManager.CurrentIntent).amount){
                        Amount.setError("Error: Insufficient fund in the account");

                        Amount.setText("");
                    }
                    else{

                        if(playerManager.TransactionType.equals("Charges")) {
                            if(!CheckEachPlayer(Integer.parseInt(Amount.getText().toString()),listCheckboxes)) {
                                Amount.setError("Error: Insufficient fund in the account(s)");
                                Amount.setText("");
                                return;
                            }
                        }

                        // A zero amount passes the checks but opens no dialog, so nothing changes.
                        if(Integer.parseInt(Amount.getText().toString())!=0) {

                            // The shared dialog is refilled on every submit, so its buttons and
                            // listeners are looked up and set again each time.
                            myDialog.setContentView(R.layout.confirmation);

                            final ImageView no = myDialog.findViewById(R.id.no);
                            Button yes = myDialog.findViewById(R.id.yes);
                            final TextView subheading = myDialog.findViewById(R.id.subheading);

                            // The total and the per-player text are formatted once here and
                            // captured by the yes handlers for the message and the ledger entries.
                            final String Amount_string = playerManager.formatter(totalAmount);

                            final String Transaction_string = playerManager.formatter(Amount.getText().toString());

                            if (playerManager.TransactionType.equals("Transfer")) {
                                subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Dismissing first and then disabling Submit stops the
                                        // same transaction from being applied twice before back()
                                        // leaves the screen.
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        // Each selected player receives the amount from the pool
                                        // and gets a "+" ledger entry for the per-player amount.
                                        for (int i = 0; i < listCheckboxes.size(); i++) {
                                            playerManager.TransferFromPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                            playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from Pool", playerManager.CurrentTime(), "+" + Transaction_string);
                                        }

                                        back();

                                    }
                                });
                            } else if (playerManager.TransactionType.equals("Charges")) {
                                subheading.setText("You are going charge " + Transaction_string + " from " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        // Each selected player pays the amount into the pool
                                        // through AddToPool and gets a "-" ledger entry for the
                                        // per-player amount.
                                        if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                            Submit.setEnabled(false);

                                            for (int i = 0; i < listCheckboxes.size(); i++) {
                                                playerManager.AddToPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                                playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Pool Charge", playerManager.CurrentTime(), "-" + Transaction_string);
                                            }
                                        }

                                        back();

                                    }
                                });

                            } else if (playerManager.TransactionType.equals("Player")) {
                                // Under this outer branch the mode is "Player", so this is the
                                // case whose yes handler is set.
                                subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                            // The sender records one entry for the whole total,
                                            // while each recipient records the per-player amount;
                                            // for example, 200 to 3 players logs 600 once against
                                            // the sender and 200 against each recipient.
                                            playerManager.players.get(playerManager.CurrentIntent).AddTransaction("Transfer to Player(s)", playerManager.CurrentTime(), "-" + Amount_string);

                                            for (int i = 0; i < listCheckboxes.size(); i++) {
                                                playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from " + playerManager.players.get(playerManager.CurrentIntent).nameid, playerManager.CurrentTime(), "+" + Transaction_string);

                                                // Money moves one recipient at a time from the
                                                // sender at CurrentIntent to the checked index.
                                                playerManager.TransferBetweenPlayer(Integer.parseInt(Amount.getText().toString()), playerManager.CurrentIntent, listCheckboxes.get(i));
                                            }
                                        }

                                        back();
                                    }
                                });
                            }

                            // No only closes the dialog; the amount and the selection stay as they
                            // were.
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();
                                }
                            });

                            // Not cancelable, so Back or a touch outside cannot close it; only yes
                            // or no can.
                            myDialog.setCancelable(false);

                            // Clears the default window background so only the confirmation
                            // layout's own shape shows.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            myDialog.show();
                        }

                    }


                }
                else if(playerManager.TransactionType.equals("Transfer")&&!playerManager.InfinitePool){
                    // Transfer from a finite pool: the whole total must fit in the pool; for
                    // example, 3 players at 500 each needs 1,500, so a pool of 1,200 fails and the
                    // input is cleared.
                    if(totalAmount>playerManager.AmountInPool){
                        Amount.setError("Error: Insufficient fund in the account");

                        Amount.setText("");
                    }
                    else{

                        if(playerManager.TransactionType.equals("Charges")) {
                            if(!CheckEachPlayer(Integer.parseInt(Amount.getText().toString()),listCheckboxes)) {
                                Amount.setError("Error: Insufficient fund in the account(s)");
                                Amount.setText("");
                                return;
                            }
                        }

                        // As in the player branch, a zero amount opens no dialog.
                        if(Integer.parseInt(Amount.getText().toString())!=0) {

                            myDialog.setContentView(R.layout.confirmation);

                            final ImageView no = myDialog.findViewById(R.id.no);
                            Button yes = myDialog.findViewById(R.id.yes);
                            final TextView subheading = myDialog.findViewById(R.id.subheading);

                            // Total and per-player strings are fixed now; the yes handler parses
                            // the amount text again when it runs.
                            final String Amount_string = playerManager.formatter(totalAmount);

                            final String Transaction_string = playerManager.formatter(Amount.getText().toString());

                            // Under this outer branch the mode is "Transfer", so this is the case
                            // whose yes handler is set.
                            if (playerManager.TransactionType.equals("Transfer")) {
                                subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        for (int i = 0; i < listCheckboxes.size(); i++) {
                                            // Each confirmed transfer draws the amount from the
                                            // pool for one selected player, then logs a "+" entry
                                            // for that player.
                                            playerManager.TransferFromPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                            playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from Pool", playerManager.CurrentTime(), "+" + Transaction_string);
                                        }

                                        back();

                                    }
                                });
                            } else if (playerManager.TransactionType.equals("Charges")) {
                                subheading.setText("You are going charge " + Transaction_string + " from " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                            Submit.setEnabled(false);

                                            for (int i = 0; i < listCheckboxes.size(); i++) {
                                                // Each selected player is charged into the pool and
                                                // logs a "-" entry.
                                                playerManager.AddToPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                                playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Pool Charge", playerManager.CurrentTime(), "-" + Transaction_string);
                                            }
                                        }

                                        back();

                                    }
                                });

                            } else if (playerManager.TransactionType.equals("Player")) {
                                subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        myDialog.dismiss();

                                        Submit.setEnabled(false);

                                        if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                            // Sender's entry carries the total, while each
                                            // recipient's carries the per-player amount.
                                            playerManager.players.get(playerManager.CurrentIntent).AddTransaction("Transfer to Player(s)", playerManager.CurrentTime(), "-" + Amount_string);

                                            for (int i = 0; i < listCheckboxes.size(); i++) {
                                                playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from " + playerManager.players.get(playerManager.CurrentIntent).nameid, playerManager.CurrentTime(), "+" + Transaction_string);

                                                playerManager.TransferBetweenPlayer(Integer.parseInt(Amount.getText().toString()), playerManager.CurrentIntent, listCheckboxes.get(i));
                                            }
                                        }

                                        back();
                                    }
                                });
                            }

                            // No leaves the form as it was so the user can edit and submit again.
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();
                                }
                            });

                            // Only the two buttons can close the dialog.
                            myDialog.setCancelable(false);

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // The dialog shows over the form; no balance changes until yes is
                            // pressed.
                            myDialog.show();
                        }

                    }

                }
                else{

                    // Reached for "Charges", for "Transfer" with an infinite pool, and for any
                    // other mode value. A charge is taken from each selected player separately, so
                    // each must hold the per-player amount; one short balance clears the input and
                    // stops the submit.
                    if(playerManager.TransactionType.equals("Charges")) {
                        if(!CheckEachPlayer(Integer.parseInt(Amount.getText().toString()),listCheckboxes)) {
                            Amount.setError("Error: Insufficient fund in the account(s)");
                            Amount.setText("");
                            return;
                        }
                    }

                    // Zero passes the checks but opens no dialog.
                    if(Integer.parseInt(Amount.getText().toString())!=0) {

                        myDialog.setContentView(R.layout.confirmation);

                        final ImageView no = myDialog.findViewById(R.id.no);
                        Button yes = myDialog.findViewById(R.id.yes);
                        final TextView subheading = myDialog.findViewById(R.id.subheading);

                        final String Amount_string = playerManager.formatter(totalAmount);

                        final String Transaction_string = playerManager.formatter(Amount.getText().toString());

                        // With an infinite pool, transfers skip the pool check and go straight to
                        // confirmation.
                        if (playerManager.TransactionType.equals("Transfer")) {
                            subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();

                                    // Disabled once confirmed, so the transfer cannot run twice
                                    // before back() leaves the screen.
                                    Submit.setEnabled(false);

                                    for (int i = 0; i < listCheckboxes.size(); i++) {
                                        playerManager.TransferFromPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                        playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from Pool", playerManager.CurrentTime(), "+" + Transaction_string);
                                    }

                                    back();

                                }
                            });
                        } else if (playerManager.TransactionType.equals("Charges")) {
                            // Charges reach their dialog only after CheckEachPlayer has passed for
                            // every selected player.
                            subheading.setText("You are going charge " + Transaction_string + " from " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();

                                    Submit.setEnabled(false);

                                    if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                        Submit.setEnabled(false);

                                        for (int i = 0; i < listCheckboxes.size(); i++) {
                                            // Each selected player pays the per-player amount into
                                            // the pool and gets a "-" ledger entry.
                                            playerManager.AddToPool(Integer.parseInt(Amount.getText().toString()), listCheckboxes.get(i));

                                            playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Pool Charge", playerManager.CurrentTime(), "-" + Transaction_string);
                                        }
                                    }

                                    back();

                                }
                            });

                        } else if (playerManager.TransactionType.equals("Player")) {
                            subheading.setText("You are going send " + Transaction_string + " to " + listCheckboxes.size() + " players, total amounting to " + Amount_string + ".");

                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    myDialog.dismiss();

                                    Submit.setEnabled(false);

                                    if (Integer.parseInt(Amount.getText().toString()) != 0) {
                                        // Sender's entry is for the total; each recipient's is for
                                        // the per-player amount.
                                        playerManager.players.get(playerManager.CurrentIntent).AddTransaction("Transfer to Player(s)", playerManager.CurrentTime(), "-" + Amount_string);

                                        for (int i = 0; i < listCheckboxes.size(); i++) {
                                            playerManager.players.get(listCheckboxes.get(i)).AddTransaction("Transfer from " + playerManager.players.get(playerManager.CurrentIntent).nameid, playerManager.CurrentTime(), "+" + Transaction_string);

                                            playerManager.TransferBetweenPlayer(Integer.parseInt(Amount.getText().toString()), playerManager.CurrentIntent, listCheckboxes.get(i));
                                        }
                                    }

                                    back();
                                }
                            });
                        }

                        // No closes the dialog and keeps the current input and selection.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        });

                        // Only yes or no can close the dialog.
                        myDialog.setCancelable(false);

                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // The dialog shows over the form; no balance changes until yes is pressed.
                        myDialog.show();
                    }

                }
            }
        });

    }
}
