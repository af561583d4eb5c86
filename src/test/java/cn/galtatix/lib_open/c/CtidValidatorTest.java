package cn.galtatix.lib_open.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID number check of the CTID flow: 18 characters whose last is the GB 11643 check character. */
public class CtidValidatorTest {

    @Test
    public void aGoodIdNumberPassesAndABadOneFails() {
        assertTrue(CtidValidator.isValid("11010519491231002X"));
        assertFalse(CtidValidator.isValid("110105194912310021"));
    }
}
