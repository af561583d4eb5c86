/*
 * Serializable reply body returned by the card-existence lookup. It holds a result string, an info
 * message, a level number and several boolean flags, each exposed through plain getters and
 * setters.
 */
package com.neusoft.syyb.auth.dto;

import java.io.Serializable;

/**
 * 接口返回值
 */
public class ResultDTO implements Serializable{

    /**
     * A fixed version id keeps earlier serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 9067449961843962609L;
    private String res;

    private boolean exist;
    private boolean face;
    private boolean test;
    private String info;
    private boolean siface;

    public boolean isSiface() {
        return siface;
    }

    public void setSiface(boolean siface) {
        this.siface = siface;
    }

    private boolean pass;

    /**
     * Starts at 0, and the booleans start at false, until a setter or a deserializer fills them.
     */
    private int level;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Renders res, exist, face, test, info, pass and level into a single debug string.
        return "ResultDTO{" +
                "res='" + res + '\'' +
                ", exist=" + exist +
                ", face=" + face +
                ", test=" + test +
                ", info='" + info + '\'' +
                ", pass='" + pass + '\'' +
                ", level=" + level +
                '}';
    }
}
