package com.telrizo.controlmoduel.model.btr7control.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This activity declares no layout and no setup beyond AppCompatActivity.
 */
public class Btr7FilterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
