/*
 * Shows a splash layout, then after a delay opens MainActivity with a fade and finishes itself, so
 * Back never returns here.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SpriteScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprite_screen);

        // Runs the Runnable on this thread's looper after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SpriteScreen.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();
            }
        }, 1000);
    }
}
