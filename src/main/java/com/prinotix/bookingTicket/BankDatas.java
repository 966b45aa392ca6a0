package com.prinotix.bookingTicket;

import android.graphics.Bitmap;

/**
 * One bank row of BankList: its name and logo.
 */
public class BankDatas {
    String bankName;
    Bitmap bankLogo;

    public String getBankName() {
        return bankName;
    }

    public Bitmap getBankLogo() {
        return bankLogo;
    }
}
