// Stands in for rxlifecycle2's RxAppCompatActivity (com.trello.rxlifecycle2.components.support): the app only subclasses it
package com.trello.rxlifecycle2.components.support

import androidx.appcompat.app.AppCompatActivity

abstract class RxAppCompatActivity : AppCompatActivity()
