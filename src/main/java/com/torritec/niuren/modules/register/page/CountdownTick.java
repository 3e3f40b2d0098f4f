/*
 * One countdown step, posted to the page's Handler: shows the remaining seconds on the resend
 * text, then decrements the count, and when it falls from 0 to -1 it restores the plain label and
 * enables resend.
 */
package com.torritec.niuren.modules.register.page;

class CountdownTick implements Runnable {
    final VerifyCodePage.CountdownThread countdown;
    final VerifyCodePage                 page;

    CountdownTick(VerifyCodePage.CountdownThread countdown, VerifyCodePage page) {
        this.countdown = countdown;
        this.page = page;
    }

    @Override
    public void run() {
        page.resendText.setText(String.format("重新发送(%s)", page.secondsLeft));
        page.secondsLeft -= 1;
        // Testing -1 rather than 0 means "(0)" is shown for one tick before the plain label
        // returns.
        if (page.secondsLeft == -1) {
            page.resendText.setText("重新发送");
            page.resendText.setEnabled(true);
        }
    }
}
