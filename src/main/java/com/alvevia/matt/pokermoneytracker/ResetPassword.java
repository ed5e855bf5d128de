/*
 * Lets someone who knows the game PIN clear one player's password. Keypad digits build
 * EnterredPassword, and update() redraws four dot indicators after every change. Once four digits
 * are in, update() compares them with playerManager.GamePIN. A match opens a confirmation dialog:
 * Yes clears the password of the player at CurrentIntent and opens IndividualActivity, and No
 * returns to EnterPassword. A mismatch shakes the dots and restarts entry. The manager arrives and
 * leaves as the "playermanager" extra.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResetPassword extends AppCompatActivity {
    LinearLayout WholeLayout;
    ImageButton back;
    ImageButton pass1, pass2, pass3, pass4, lock, btnErase;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnclear;
    Animation frombottom, shake;
    /**
     * Digits typed so far. At four, update() either clears it or shows the dialog, which cannot be
     * cancelled.
     */
    String EnterredPassword = "";
    /**
     * Read from the launching intent in onCreate; changes made here reach other screens only
     * through the extras this activity sends.
     */
    PlayerManager playerManager;
    /**
     * Created once in onCreate and given the confirmation layout only when the PIN matches.
     */
    Dialog myDialog;

    /**
     * Appends one digit and redraws; the length check in update() decides when the code is tested.
     */
    void keypad(int n) {
        EnterredPassword = EnterredPassword + String.valueOf(n);
        update();
    }

    /**
     * Each branch sets all four dots, so the display always matches the length; erasing from 3
     * digits to 2, for example, turns dot three back to empty.
     */
    void update() {
        if (EnterredPassword.length() == 0) {
            pass1.setBackgroundResource(R.drawable.empty);
            pass2.setBackgroundResource(R.drawable.empty);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        } else if (EnterredPassword.length() == 1) {
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.empty);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        } else if (EnterredPassword.length() == 2) {
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.empty);
            pass4.setBackgroundResource(R.drawable.empty);
        } else if (EnterredPassword.length() == 3) {
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.filled);
            pass4.setBackgroundResource(R.drawable.empty);
        } else {
            pass1.setBackgroundResource(R.drawable.filled);
            pass2.setBackgroundResource(R.drawable.filled);
            pass3.setBackgroundResource(R.drawable.filled);
            pass4.setBackgroundResource(R.drawable.filled);
            /*
            Four digits entered: check them against the game PIN
             */

            if (EnterredPassword.equals(playerManager.GamePIN)) {
                final ImageView btnno;
                Button btnyes;
                final TextView sub;

                // The confirmation layout must provide the no, yes and subheading views that are
                // looked up next.
                myDialog.setContentView(R.layout.confirmation);

                btnno = myDialog.findViewById(R.id.no);
                btnyes = myDialog.findViewById(R.id.yes);
                sub = myDialog.findViewById(R.id.subheading);

                // CurrentIntent is used as a list position to pick the player.
                sub.setText("You are going to reset " + playerManager.players.get(playerManager.CurrentIntent).nameid + "'s password.");

                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                        Intent i = new Intent(ResetPassword.this, IndividualActivity.class);
                        // Both fields are reset on the manager before it goes into the intent, so
                        // IndividualActivity receives the cleared password.
                        playerManager.players.get(playerManager.CurrentIntent).setPassword = false;
                        playerManager.players.get(playerManager.CurrentIntent).password = "";
                        i.putExtra("playermanager", playerManager);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Declining returns to the password screen with the manager unchanged.
                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                        Intent i = new Intent(ResetPassword.this, EnterPassword.class);
                        i.putExtra("playermanager", playerManager);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Not cancelable: outside taps and Back don't close it, so the user must press Yes
                // or No.
                myDialog.setCancelable(false);
                // A transparent window background lets only the layout's own shape show.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.show();
            } else // The PIN is incorrect
            {
                // The same shake animation runs on the lock and on all four dots, so they move
                // together.
                lock.startAnimation(shake);

                pass1.startAnimation(shake);
                pass2.startAnimation(shake);
                pass3.startAnimation(shake);
                pass4.startAnimation(shake);

                // After clearing, update() takes the length-0 branch, which empties the dots
                // without testing the PIN again.
                EnterredPassword = "";
                update();
            }
        }
    }

    /**
     * Returns to EnterPassword with the current manager, and finish() takes this screen off the
     * back stack.
     */
    void back() {
        Intent intent = new Intent(ResetPassword.this, EnterPassword.class);
        intent.putExtra("playermanager", playerManager);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * System Back takes the same path as the on-screen button, so the manager is passed on either
     * way.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        myDialog = new Dialog(this);

        // The key must match the one the sending screen used with putExtra.
        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");

        back = findViewById(R.id.Back);
        WholeLayout = findViewById(R.id.wholelayout);
        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Slide-in entrance animation for the whole screen.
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

        // Clear drops every digit typed so far.
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterredPassword = "";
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
        // Erase drops the last digit; with nothing typed it does nothing, which keeps substring
        // from getting an end index of -1.
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EnterredPassword.length() > 0) {
                    EnterredPassword = EnterredPassword.substring(0, EnterredPassword.length() - 1);
                    update();
                }
            }
        });
    }
}
