/*
 * Serializable holder of one user's membership state: two status flags, a validity period kept as
 * plain strings, and four per-feature entitlement flags. It only stores values. Every flag starts
 * false and each date null until its setter is called, and no setter checks or relates one field
 * to another.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 会员状态：是否会员/体验会员、有效期和各项权益
 */
@SuppressWarnings("serial")
public class UserVipStateBean implements Serializable {
    /**
     * vip and experience are independent flags; nothing here keeps them consistent, so callers
     * must read both.
     */
    private boolean vip;
    private boolean experience;     // 体验（临时）会员
    /**
     * The dates are stored exactly as given, with no parsing or format check.
     */
    private String startDate;
    private String endDate;
    private boolean hydropower;     // 水电
    private boolean budget;         // 预算报价
    private boolean calculageAmount; // 材料算量
    private boolean designLayout;   // 智能布局

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isHydropower() {
        return hydropower;
    }

    public void setHydropower(boolean hydropower) {
        this.hydropower = hydropower;
    }

    public boolean isBudget() {
        return budget;
    }

    public void setBudget(boolean budget) {
        this.budget = budget;
    }

    public boolean isCalculageAmount() {
        return calculageAmount;
    }

    public void setCalculageAmount(boolean calculageAmount) {
        this.calculageAmount = calculageAmount;
    }

    public boolean isDesignLayout() {
        return designLayout;
    }

    public void setDesignLayout(boolean designLayout) {
        this.designLayout = designLayout;
    }
}
