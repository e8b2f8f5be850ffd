// Stands for countdowntimer's SimpleOnCountDownTimerListener: empty onCancel.
package in.xiandan.countdowntimer;

public abstract class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {
    @Override
    public void onCancel() {
    }
}
