/*
 * Holds a card bag as named groups, each a list of string-to-string maps. It has only getters and
 * no success or result fields, unlike the reply envelopes beside it.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;
import java.util.Map;

/**
 * Card bag: card groups, each card a key/value map.
 */
public class CredentialsInfo {
    private List<CardBagVOListBean> cardBagVOList;

    public List<CardBagVOListBean> getCardBagVOList() {
        return cardBagVOList;
    }

    public static class CardBagVOListBean {
        private String groupName;
        private List<Map<String, String>> cardComList;

        public String getGroupName() {
            return groupName;
        }

        public List<Map<String, String>> getCardComList() {
            return cardComList;
        }
    }
}
