/*
 * Plain data holder for a user's summary: a message, command string, integer ret code, totals and
 * an image reference, plus one nested account record with many balance and amount fields. Every
 * field is private and reached only through a matching getX/setX pair, and there is a no-argument
 * default constructor, so the class follows JavaBean property conventions. No setter validates or
 * transforms its input, and no field is final.
 */
package com.zaltevo.apf.model;

public class UserData {

    private String msg;
    private String cmd;
    /**
     * An unset ret reads as 0, the int default, so from this field alone a caller cannot tell
     * "never set" apart from an explicit 0.
     */
    private int ret;
    /**
     * Null until setTbUerAccount is called; the getter returns this same reference, so changes
     * made through the returned object show up in this UserData.
     */
    private TbUerAccountBean tbUerAccount;
    /**
     * Doubles here default to 0.0 when never set.
     */
    private double totalasset;
    private String userImg;
    private double yesterdayicome;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public TbUerAccountBean getTbUerAccount() {
        return tbUerAccount;
    }

    public void setTbUerAccount(TbUerAccountBean tbUerAccount) {
        this.tbUerAccount = tbUerAccount;
    }

    public double getTotalasset() {
        return totalasset;
    }

    public void setTotalasset(double totalasset) {
        this.totalasset = totalasset;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public double getYesterdayicome() {
        return yesterdayicome;
    }

    public void setYesterdayicome(double yesterdayicome) {
        this.yesterdayicome = yesterdayicome;
    }

    /**
     * Static nested class, so instances exist without any enclosing UserData; the outer object
     * only links to one through tbUerAccount. Amounts use mixed types: some are double and some
     * int, so only the double fields can hold fractional values, and putting a value like 12.5
     * into an int field needs a cast that truncates it to 12.
     */
    public static class TbUerAccountBean {

        private double availableBalance;
        private double byClaimsAmt;
        private double cashBalance;
        /**
         * Kept as long, so it holds values past the int limit of 2147483647.
         */
        private long createTime;
        /**
         * The int amount fields from here on hold whole numbers only.
         */
        private int dividendAmt;
        private int feesAmt;
        private int freezingBalance;
        /**
         * The String fields id and userId stay null until set; nothing checks their format.
         */
        private String id;
        private double interestAmt;
        private int investBalance;
        private double loanBalance;
        private int otherAmt;
        private double principalAmt;
        private double rechargeAmt;
        /**
         * Any int is accepted; no set of allowed status values is enforced here.
         */
        private int status;
        private String userId;
        private double withdrawAmt;

        public double getAvailableBalance() {
            return availableBalance;
        }

        public void setAvailableBalance(double availableBalance) {
            this.availableBalance = availableBalance;
        }

        public double getByClaimsAmt() {
            return byClaimsAmt;
        }

        public void setByClaimsAmt(double byClaimsAmt) {
            this.byClaimsAmt = byClaimsAmt;
        }

        public double getCashBalance() {
            return cashBalance;
        }

        public void setCashBalance(double cashBalance) {
            this.cashBalance = cashBalance;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDividendAmt() {
            return dividendAmt;
        }

        public void setDividendAmt(int dividendAmt) {
            this.dividendAmt = dividendAmt;
        }

        public int getFeesAmt() {
            return feesAmt;
        }

        public void setFeesAmt(int feesAmt) {
            this.feesAmt = feesAmt;
        }

        public int getFreezingBalance() {
            return freezingBalance;
        }

        public void setFreezingBalance(int freezingBalance) {
            this.freezingBalance = freezingBalance;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getInterestAmt() {
            return interestAmt;
        }

        public void setInterestAmt(double interestAmt) {
            this.interestAmt = interestAmt;
        }

        public int getInvestBalance() {
            return investBalance;
        }

        public void setInvestBalance(int investBalance) {
            this.investBalance = investBalance;
        }

        public double getLoanBalance() {
            return loanBalance;
        }

        public void setLoanBalance(double loanBalance) {
            this.loanBalance = loanBalance;
        }

        public int getOtherAmt() {
            return otherAmt;
        }

        public void setOtherAmt(int otherAmt) {
            this.otherAmt = otherAmt;
        }

        public double getPrincipalAmt() {
            return principalAmt;
        }

        public void setPrincipalAmt(double principalAmt) {
            this.principalAmt = principalAmt;
        }

        public double getRechargeAmt() {
            return rechargeAmt;
        }

        public void setRechargeAmt(double rechargeAmt) {
            this.rechargeAmt = rechargeAmt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getWithdrawAmt() {
            return withdrawAmt;
        }

        public void setWithdrawAmt(double withdrawAmt) {
            this.withdrawAmt = withdrawAmt;
        }
    }
}
