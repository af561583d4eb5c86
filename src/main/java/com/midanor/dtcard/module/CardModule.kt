/*
 * Declares an empty marker class tagged as the "Card" module through the @Module annotation.
 */
package com.midanor.dtcard.module

import com.midanor.annotation.Module

@Module("Card")
class CardModule
