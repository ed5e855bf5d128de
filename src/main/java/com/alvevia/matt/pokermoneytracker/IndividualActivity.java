/*
 * Shows one player's account screen: their balance, a greeting, up to three recent transactions
 * and buttons for transfers, renaming, password changes and deleting the account. The
 * PlayerManager arrives serialized in the "playermanager" intent extra, and CurrentIntent selects
 * which player in it is shown. Every way off this screen puts the manager, with any changes made
 * here, back into that same extra for the next activity and then calls finish(). update() redraws
 * the labels and button visibility from the manager, so it runs at the end of setup and again
 * after any change made in place.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class IndividualActivity extends AppCompatActivity {
    Button TranferToPool;
    Button TransferToPlayer;
    Button Back;
    TextView PlayerAmount;
    Button ChangeName;
    Button DeleteAccount;
    PlayerManager playerManager;
    Button SetPassword;
    Button RemovePassword;
    TextView Heading;
    public Animation frombottom;
    RelativeLayout history;
    LinearLayout manageaccount;
    LinearLayout accountsetting;
    TextView SeeAll;
    ArrayList<Transaction> transactions;
    TransactionAdapter adapter;
    NonScrollListView transactionListView;
    Dialog myDialog;
    /**
     * Recomputes every label and visibility that depends on the current player, so it must be
     * called after any change to the manager that stays on this screen, such as clearing the
     * password.
     */
    void update(){
        String amount = playerManager.formatter(playerManager.players.get(playerManager.CurrentIntent).amount);
        PlayerAmount.setText(amount);
        // An empty display name falls back to nameid, so the greeting is never built from an empty
        // string.
        if(!"".equals(playerManager.players.get(playerManager.CurrentIntent).name)){
            Heading.setText("Hey, " + playerManager.players.get(playerManager.CurrentIntent).name + "!");
        }else{
            Heading.setText("Hey, " + playerManager.players.get(playerManager.CurrentIntent).nameid + "!");
        }
        // The threshold of three matches the three-row preview built in onCreate, so See All
        // appears only when the preview leaves transactions out: 4 transactions shows it, 3 hides
        // it.
        if(playerManager.players.get(playerManager.CurrentIntent).transactions.size()<=3) {
            SeeAll.setVisibility(View.INVISIBLE);
        }else{
            SeeAll.setVisibility(View.VISIBLE);
        }
        // With one player left, the delete button is removed from the layout (GONE, not just
        // hidden), so the last account cannot be deleted from here.
        if(playerManager.NumberOfPlayers==1) {
            DeleteAccount.setVisibility(View.GONE);
        }else{
            DeleteAccount.setVisibility(View.VISIBLE);
        }
        // When no password is set there is nothing to remove, so Remove Password is hidden and the
        // other button offers to set one instead of change it.
        if(playerManager.players.get(playerManager.CurrentIntent).setPassword == false){
            SetPassword.setText("Set Password");
            RemovePassword.setVisibility(View.GONE);
        }else if(playerManager.players.get(playerManager.CurrentIntent).setPassword == true){
            SetPassword.setText("Change Password");
            RemovePassword.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns to the Dashboard with the current manager, then finishes so this screen does not
     * stay on the back stack under it.
     */
    void back(){
        Intent i = new Intent(this,Dashboard.class);
        i.putExtra("playermanager",playerManager);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }
    /**
     * Routes the system back button through back(), so the Dashboard receives the updated manager.
     */
    @Override
    public void onBackPressed(){
        back();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual);
        // All reads and writes on this screen go to this deserialized manager; changes reach other
        // screens only because it is passed on in the extra when leaving.
        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");
        // One dialog is shared by both confirmations; each click replaces its content view and
        // attaches new yes/no listeners before showing it.
        myDialog = new Dialog(this);
        PlayerAmount = findViewById(R.id.PlayerAmount);
        Back = findViewById(R.id.Back);
        TranferToPool = findViewById(R.id.TranferToPool);
        ChangeName = findViewById(R.id.ChangeName);
        RemovePassword = findViewById(R.id.RemovePassword);
        TransferToPlayer = findViewById(R.id.TransferToPlayer);
        SetPassword = findViewById(R.id.ChangePassword);
        DeleteAccount = findViewById(R.id.DeleteAccount);
        Heading = findViewById(R.id.Header);
        SeeAll = findViewById(R.id.SeeAll);
        manageaccount = findViewById(R.id.manageaccount);
        history = findViewById(R.id.history);
        accountsetting = findViewById(R.id.accountsetting);
        frombottom = AnimationUtils.loadAnimation(IndividualActivity.this, R.anim.frombottom);
        // The preview holds at most three entries. Since Player.AddTransaction inserts at index 0,
        // these are the three newest: with 5 transactions count is 3, with 2 it is 2, and with
        // none the list stays empty.
        int count = min(3,playerManager.players.get(playerManager.CurrentIntent).transactions.size());
        transactions = new ArrayList<>();
        for(int i = 0; i < count; i++){
            // Each entry is built with Transaction's copy constructor into a separate list that
            // only the adapter uses.
            Transaction transaction = new Transaction(playerManager.players.get(playerManager.CurrentIntent).transactions.get(i));
            transactions.add(transaction);
        }
        transactionListView = findViewById(R.id.transactionListView);
        // Disabled so the preview rows do not react to taps; NonScrollListView sizes itself so all
        // rows show without inner scrolling.
        transactionListView.setEnabled(false);
        adapter = new TransactionAdapter(this,transactions);
        transactionListView.setAdapter(adapter);
        if(playerManager.players.get(playerManager.CurrentIntent).setPassword == false){
            SetPassword.setText("Set Password");
        }else{
            SetPassword.setText("Change Password");
        }
        // The same Animation instance is attached to all five views, so they slide in together.
        history.setAnimation(frombottom);
        manageaccount.setAnimation(frombottom);
        accountsetting.setAnimation(frombottom);
        RemovePassword.setAnimation(frombottom);
        DeleteAccount.setAnimation(frombottom);
        update();
        DeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.setContentView(R.layout.confirmation);
                ImageView no = myDialog.findViewById(R.id.no);
                Button yes = myDialog.findViewById(R.id.yes);
                TextView subheading = myDialog.findViewById(R.id.subheading);
                subheading.setText("You are going to delete your account. " + "All your money will go to the pool.");
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // With an infinite pool the balance is simply dropped. Otherwise it is
                        // added to AmountInPool before RemovePlayer runs, while CurrentIntent
                        // still indexes the player being deleted.
                        if(playerManager.InfinitePool==false) {
                            playerManager.AmountInPool += playerManager.players.get(playerManager.CurrentIntent).amount;
                        }
                        playerManager.RemovePlayer(playerManager.CurrentIntent);
                        // Leaves for the Dashboard right away, because CurrentIntent no longer
                        // refers to the deleted player.
                        back();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                // Not cancelable, so back presses and outside taps do not close it; only the yes
                // and no controls do.
                myDialog.setCancelable(false);
                // A transparent window background leaves only the confirmation layout's own
                // drawing visible.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            }
        });
        SeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before launching so a second tap cannot start FullHistory twice before
                // finish() takes effect.
                SeeAll.setEnabled(false);
                Intent i = new Intent(IndividualActivity.this,FullHistory.class);
                i.putExtra("playermanager",playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
        RemovePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.setContentView(R.layout.confirmation);
                ImageView no = myDialog.findViewById(R.id.no);
                Button yes = myDialog.findViewById(R.id.yes);
                TextView subheading = myDialog.findViewById(R.id.subheading);
                subheading.setText("You are going to reset your password.");
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // Resets both fields to the defaults a new Player starts with; update()
                        // then relabels the button to "Set Password" and hides this one.
                        playerManager.players.get(playerManager.CurrentIntent).setPassword = false;
                        playerManager.players.get(playerManager.CurrentIntent).password = "";
                        update();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                myDialog.setCancelable(false);
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            }
        });
        SetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on the first tap to prevent a duplicate launch while the transition is
                // running.
                SetPassword.setEnabled(false);
                Intent i = new Intent(IndividualActivity.this,SetOrChangePassword.class);
                i.putExtra("playermanager",playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
        TransferToPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferToPlayer.setEnabled(false);
                // The transfer kind is stored on the manager itself so that Charges receives it
                // inside the serialized extra.
                playerManager.TransactionType = "Player";
                Intent i = new Intent(IndividualActivity.this,Charges.class);
                i.putExtra("playermanager",playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps during the fade cannot call back() more than once.
                Back.setEnabled(false);
                back();
            }
        });
        TranferToPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-launch guard as the other navigation buttons.
                TranferToPool.setEnabled(false);
                Intent i = new Intent(IndividualActivity.this,TransferToPool.class);
                i.putExtra("playermanager",playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
        ChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeName.setEnabled(false);
                Intent i = new Intent(IndividualActivity.this,ChangeName.class);
                i.putExtra("playermanager",playerManager);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
    }
    /**
     * Returns the smaller argument, returning a on a tie; for example min(3, 5) is 3 and min(3, 2)
     * is 2.
     */
    public int min(int a, int b){
        if(a<=b){
            return a;
        }else{
            return b;
        }
    }
}
