package com.example.tamabs_sh;

public class common {
    // True when the text is a number: digits only, at least one.
    public static boolean suuti_check(String c_text) {
        // matches needs the whole text to match, so "12a" and "" both give false.
        return c_text.matches("[0-9]+");
    }
}
