/*
 * Makes CharacterParser another name for PinYinUtils, so code using CharacterParser constructs
 * PinYinUtils.
 */
package com.zaldelia.cntun.selectcode

typealias CharacterParser = PinYinUtils
