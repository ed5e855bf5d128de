/*
 * Sets a new four-digit password for the player at playerManager.CurrentIntent by asking for it
 * twice. Mode tracks the phase. In Mode 1 the first four digits become NewPassword and the screen
 * switches to Mode 2. In Mode 2 the next four digits are compared with NewPassword. A match stores
 * the password, sets setPassword to true and returns to IndividualActivity with the updated
 * manager. A mismatch discards both entries and starts again in Mode 1. Keypad, erase and clear
 * edit only the entry in progress.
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
import android.widget.TextView;

public class SetOrChangePassword extends AppCompatActivity {
    LinearLayout WholeLayout;
    ImageButton back;
    ImageButton pass1, pass2, pass3, pass4, lock, btnErase;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnclear;
    Animation frombottom, shake, righttoleft;
    int Mode = 1; // Mode 1 - Initialise   ---   Mode 2 - Reconfirm
    String EnterredPassword = "";
    PlayerManager playerManager;
    /**
     * NewPassword holds the first entry; ReconfirmNewPassword holds the second and is set only in
     * Mode 2.
     */
    String NewPassword, ReconfirmNewPassword;
    TextView heading;

    /**
     * Appends one digit and redraws; update() decides from the length whether a phase ends.
     */
    void keypad(int n) {
        EnterredPassword = EnterredPassword + String.valueOf(n);
        update();
    }

    /**
     * Redraws the four dots from the entry length. At four digits it steps through the sequence
     * Mode 1, then Mode 2, then saved or restarted.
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

            if (Mode == 1) {
                // Mode is switched and the entry cleared before update() runs again, so that call
                // takes the length-0 branch and shows empty dots instead of coming back into this
                // block.
                Mode = 2;
                NewPassword = EnterredPassword;
                EnterredPassword = "";
                heading.setText("Re-enter Your New Password");
                // Sliding the heading and dots from right to left marks the move to the second
                // entry.
                heading.startAnimation(righttoleft);
                pass1.startAnimation(righttoleft);
                pass2.startAnimation(righttoleft);
                pass3.startAnimation(righttoleft);
                pass4.startAnimation(righttoleft);
                update();
            } else {
                ReconfirmNewPassword = EnterredPassword;

                // Example: 1234 then 1234 saves "1234"; 1234 then 1243 fails and returns to Mode
                // 1.
                if (ReconfirmNewPassword.equals(NewPassword)) {
                    // The password is written onto the manager before back(), which puts this same
                    // object into the outgoing intent.
                    playerManager.players.get(playerManager.CurrentIntent).setPassword = true;
                    playerManager.players.get(playerManager.CurrentIntent).password = NewPassword;
                    back();
                } else {
                    // Both entries are discarded; back in Mode 1, the next four digits overwrite
                    // NewPassword.
                    Mode = 1;
                    EnterredPassword = "";
                    heading.setText("Enter Your New Password");
                    heading.startAnimation(righttoleft);
                    pass1.startAnimation(righttoleft);
                    pass2.startAnimation(righttoleft);
                    pass3.startAnimation(righttoleft);
                    pass4.startAnimation(righttoleft);
                    // Only the lock shakes; the dots slide as they do on a phase change.
                    lock.startAnimation(shake);
                    update();
                }
            }
        }
    }

    /**
     * Goes to IndividualActivity with the manager as changed here; finish() takes this screen off
     * the back stack.
     */
    void back() {
        Intent intent = new Intent(SetOrChangePassword.this, IndividualActivity.class);
        intent.putExtra("playermanager", playerManager);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Back leaves through back(), so an unfinished entry is dropped and the stored password stays
     * as it was.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_or_change_password);

        // The key must match the one the sending screen used with putExtra.
        playerManager = (PlayerManager) getIntent().getSerializableExtra("playermanager");

        back = findViewById(R.id.Back);
        WholeLayout = findViewById(R.id.wholelayout);
        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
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

        heading = findViewById(R.id.heading);

        // Clear empties the entry in progress but keeps the current Mode.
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
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erase shortens only the entry in progress; at length 0 it does nothing.
                if (EnterredPassword.length() > 0) {
                    EnterredPassword = EnterredPassword.substring(0, EnterredPassword.length() - 1);
                    update();
                }
            }
        });
    }
}
