/*
 * Holds one mutable integer gameId set at construction, with identity-based equality.
 */
package com.zaldelia.cntun.event

class GameStopEvent(var gameId: Int)
