/*
 * Checks a four-digit PIN for the player selected on the dashboard before opening that player's
 * page. Digit buttons add to EnterredPassword through keypad(). Erase and clear shorten or empty
 * it. Each change calls update(), which redraws the four dots. When four or more digits are held,
 * update() compares them with the selected player's password, then either opens IndividualActivity
 * or clears the entry. The PlayerManager arrives serialized in the "playermanager" extra and is
 * passed on unchanged to the screen opened next.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class EnterPassword extends AppCompatActivity {

    Button ForgotPassword, btn1, btn0, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnclear;
    ImageButton back, lock, btnErase, pass1, pass2, pass3, pass4;
    LinearLayout WholeLayout;

    /**
     * Holds the digits typed so far. It starts empty, and update() treats its length as the number
     * of dots to fill.
     */
    String EnterredPassword="";

    Animation frombottom, shake;

    PlayerManager playerManager;

    /**
     * Appends one digit and redraws. The comparison happens inside update(), not here.
     */
    void keypad(int number){

        EnterredPassword+=String.valueOf(number);

        update();
    }

    /**
     * Fills dots by length: 0 shows none, 1 to 3 fill that many from the left. The final branch
     * handles a length of 4 or more.
     */
    void update(){
        if(EnterredPassword.length()==0){
            pass1.setBackgroundResource(R.drawable.empty);
            pass2.setBackgroundResource(R.drawable.empty);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        }

        else if(EnterredPassword.length()==1){
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.empty);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        }

        else if(EnterredPassword.length()==2){
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        }

        else if(EnterredPassword.length()==3){
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.filled);
            pass4.setBackgroundResource(R.drawable.empty);
        }

        else{
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.filled);
            pass4.setBackgroundResource(R.drawable.filled);

            // Compares with the password of the player at CurrentIntent, the index Dashboard
            // stored before opening this screen.
            if(EnterredPassword.equals(playerManager.players.get(playerManager.CurrentIntent).password)){
                lock.setBackgroundResource(R.drawable.unlockhd);

                // On a match this screen is not finished and the entry is not cleared.
                Intent intent = new Intent(this, IndividualActivity.class);
                intent.putExtra("playermanager", playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

            }

            else{

                lock.startAnimation(shake);
                pass1.startAnimation(shake);
                pass2.startAnimation(shake);
                pass3.startAnimation(shake);
                pass4.startAnimation(shake);

                // Clearing and calling update() again runs the length-0 branch, so the recursion
                // goes only one level deep and all four dots are emptied. For example, "1234"
                // against a password of "1243" shakes and resets.
                EnterredPassword="";
                update();
            }
        }
    }

    /**
     * Returns to the dashboard with the manager, so the dashboard can be rebuilt from it.
     */
    void back(){
        Intent intent = new Intent(this, Dashboard.class);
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
        setContentView(R.layout.activity_enter_password);

        playerManager=(PlayerManager)getIntent().getSerializableExtra("playermanager");

        back = findViewById(R.id.Back);
        WholeLayout = findViewById(R.id.wholelayout);

        ForgotPassword = findViewById(R.id.ForgotPassword);

        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        WholeLayout.setAnimation(frombottom);


        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btnErase = findViewById(R.id.btnErase);
        pass1 = findViewById(R.id.pass1);
        pass2 = findViewById(R.id.pass2);
        pass3 = findViewById(R.id.pass3);
        pass4 = findViewById(R.id.pass4);
        lock = findViewById(R.id.lock);

        btnclear = findViewById(R.id.btnClear);

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterredPassword="";
                update();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(0);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(1);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(2);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(3);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(4);
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(5);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(6);
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(7);
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(8);
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad(9);
            }
        });

        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check keeps substring from being called on an empty string, where an
                // end index of -1 would throw. Removing one character turns "123" into "12".
                if (EnterredPassword.length()>0) {
                    EnterredPassword = EnterredPassword.substring(0, EnterredPassword.length() - 1);
                    update();
                }
            }
        });

        ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot open ResetPassword twice before this screen
                // finishes.
                ForgotPassword.setEnabled(false);

                Intent intent = new Intent(EnterPassword.this, ResetPassword.class);
                intent.putExtra("playermanager",playerManager);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        });
    }
}
