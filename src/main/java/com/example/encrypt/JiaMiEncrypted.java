package com.example.encrypt;

import com.spoon.pass.encrypt.EncryptDecrypt;

public interface JiaMiEncrypted {
    String encryptedText01 = EncryptDecrypt.decrypt("", "");
    String encryptedText02 = EncryptDecrypt.decrypt("", "");
    String encryptedText03 = EncryptDecrypt.decrypt("", "");
    String encryptedText04 = EncryptDecrypt.decrypt("", "");
    String encryptedText05 = EncryptDecrypt.decrypt("", "");
    String encryptedText06 = EncryptDecrypt.decrypt("", "");
    String encryptedText07 = EncryptDecrypt.decrypt("", "");
    String encryptedText08 = EncryptDecrypt.decrypt("", "");
    String encryptedText09 = EncryptDecrypt.decrypt("", "");
    String encryptedText10 = EncryptDecrypt.decrypt("", "");
    String encryptedText11 = EncryptDecrypt.decrypt("", "");

    String longKey = buildLongKey();

    static String buildLongKey() {
        // 前两次解密的结果未被使用，只返回第三个
        EncryptDecrypt.decrypt("", "");
        EncryptDecrypt.decrypt("", "");
        return EncryptDecrypt.decrypt("", "");
    }

    String encryptedText12 = EncryptDecrypt.decrypt("", "");
    String encryptedText13 = EncryptDecrypt.decrypt("", "");
    String encryptedText14 = EncryptDecrypt.decrypt("", "");
    String encryptedText15 = EncryptDecrypt.decrypt("", "");
}
