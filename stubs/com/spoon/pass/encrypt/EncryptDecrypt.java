// Stand-in for the string-hiding helper EncryptDecrypt (not served anywhere): it hands back the text it is given,
// so every hidden string stays hidden (the app's calls all pass "").
package com.spoon.pass.encrypt;

public final class EncryptDecrypt {
    private EncryptDecrypt() {
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
