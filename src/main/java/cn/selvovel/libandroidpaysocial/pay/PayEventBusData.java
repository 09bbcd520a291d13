package cn.selvovel.libandroidpaysocial.pay;

/**
 * Payment result posted on the default EventBus. State 0 means paid; any other state means not
 * paid, with msg saying why.
 */
public class PayEventBusData {
    private int state;
    private String msg;

    /**
     * msg starts as null. Every sender in this library sets it right after construction.
     */
    public PayEventBusData(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
