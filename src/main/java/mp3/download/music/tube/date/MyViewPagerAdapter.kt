package mp3.download.music.tube.date

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import mp3.download.music.tube.date.home.GenreFragment
import mp3.download.music.tube.date.home.SearchTabFragment
import mp3.download.music.tube.date.home.download.DownloadFragment
import mp3.download.music.tube.date.home.local.LocalFragment

class MyViewPagerAdapter(fm: FragmentManager, private val count: Int) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return count
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            GenreFragment.newInstance()
        } else if (position == 1) {
            SearchTabFragment.newInstance()
        } else if (position == 2) {
            DownloadFragment.newInstance()
        } else if (position == 3) {
            LocalFragment.newInstance()
        } else {
            Fragment()
        }
    }
}
