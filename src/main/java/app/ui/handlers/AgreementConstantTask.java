/*
 * Singleton task whose run only reads the UserAgreementActivity.USER_AGREEMENT constant into a
 * local and returns.
 */
package app.ui.handlers;

public final class AgreementConstantTask implements Runnable {
    public static final AgreementConstantTask INSTANCE = new AgreementConstantTask();

    @Override
    public final void run() {
        int e = com.dravetix.rulernew.activity.UserAgreementActivity.USER_AGREEMENT;
    }
}
