/*
 * Base for activities whose onCreate is final. Subclasses supply createContentView and initView,
 * which run in that order, unless the shared StateHolder state is -1, in which case the activity
 * finishes before either runs.
 */
package com.selviro.melody.ota.base

import android.os.Bundle
import android.view.View

import app.crash.StateHolder

import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity() {

    abstract fun createContentView(): View

    abstract fun initView()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates the shared holder on first use, so the state check below always finds an
        // instance.
        if (StateHolder.instance == null) {
            StateHolder.instance = StateHolder()
        }
        // A shared state of -1 closes the activity at once and resets the state to 1
        if (StateHolder.instance!!.state == -1) {
            if (StateHolder.instance == null) {
                StateHolder.instance = StateHolder()
            }
            StateHolder.instance!!.state = 1
            finish()
            return
        }

        val app = application as AndroidApplication
        // The content view is set before initView, so initView can use the views it created.
        setContentView(createContentView())
        initView()
    }


    final override fun onDestroy() {
        super.onDestroy()
    }

}
