/*
 * Hosts the news fragment in a bare AppCompatActivity and follows each screen it can start:
 * search, category list, article details and favorites. Each screen is launched with the intent
 * the previous step started. With no news data, every list checked must report zero items. The
 * search history is kept across launches and can be deleted.
 */
package com.zaldelia.cntun.ui.activity

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.TestSupport
import com.zaldelia.cntun.ui.fragment.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the news screens open and, with no news requests in the app, show empty lists. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Reads the adapter's item count rather than laid-out children, so items count even when none
     * is drawn. It throws if the RecyclerView has no adapter.
     */
    private fun count(v: View, id: Int) = v.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun newsScreensOpenEmptyAndSearchKeepsItsHistory() {
        val host = TestSupport.launch(AppCompatActivity::class.java)
        // commitNow attaches the fragment synchronously, so its lists can be read on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, NewsFragment.newInstance()).commitNow()
        assertEquals(0, count(host.window.decorView, R.id.rvNewsTheme))
        assertEquals(0, count(host.window.decorView, R.id.rvNewsArticles))
        host.findViewById<View>(R.id.imgSearch).performClick()

        // nextStarted returns the intent the search icon started. Launching with it gives the
        // search screen the same extras it gets in the app.
        val search = TestSupport.launch(NewsSearchActivity::class.java, TestSupport.nextStarted()!!)
        val history = search.findViewById<View>(R.id.llHistory)
        assertEquals(View.GONE, history.visibility)
        val et = search.findViewById<EditText>(R.id.etSearch)
        et.setText("攻略")
        // Enter runs the search. The term goes into history, which turns visible with one entry,
        // while the result list stays empty.
        et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(View.VISIBLE, history.visibility)
        assertEquals(1, count(search.window.decorView, R.id.rvSearchHistory))
        assertEquals(0, count(search.window.decorView, R.id.rvArticlesList))
        // a second visit shows the stored history; deleting it hides it
        val again = TestSupport.launch(NewsSearchActivity::class.java)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.llHistory).visibility)
        again.findViewById<View>(R.id.tvDel).performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.llHistory).visibility)

        // The static starter builds and starts the intent that the next line picks up. The title
        // passed here must reach the navbar.
        NewsArticlesAssortList.toNewsArticlesAssortList(host, "新手攻略", "3")
        val assort = TestSupport.launch(NewsArticlesAssortList::class.java, TestSupport.nextStarted()!!)
        assertEquals("新手攻略", assort.findViewById<TextView>(R.id.tv_navbar_title).text)
        assertEquals(0, count(assort.window.decorView, R.id.rvArticlesList))

        NewsDetailsActivity.toNewsDetailsActivity(host, "7")
        TestSupport.launch(NewsDetailsActivity::class.java, TestSupport.nextStarted()!!)

        FavoriteListActivity.toFavoriteListActivity(host)
        val favorites = TestSupport.launch(FavoriteListActivity::class.java, TestSupport.nextStarted()!!)
        assertEquals("我的收藏", favorites.findViewById<TextView>(R.id.tv_navbar_title).text)
        assertEquals(0, count(favorites.window.decorView, R.id.rv_favorite_list))
    }
}
