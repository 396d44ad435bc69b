/*
 * Tests how TextPageLoader lays out and turns pages for a three-chapter book t1. Its chapter texts
 * are stored through TextAgent before each test. The loader gets a page view that draws nothing, a
 * callback that records requests, chapter changes and completion in events, and a 480 by 800 size.
 * Most tests open the book with prepareBookRecord, then prepareBookCatalog, and read
 * mCurTextPages, mNextTextPages and mCurrentPage. The next chapter is laid out ahead off the main
 * thread, so next and settle sleep and run the main looper until its result appears.
 */
package com.obderen.component.text.view;

import android.os.Looper;

import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextConfig;
import com.obderen.component.text.config.TextMultiple;
import com.obderen.component.text.model.TextLine;
import com.obderen.component.text.model.TextPage;
import com.obderen.component.text.utils.TextDensityUtil;
import com.obderen.component.text.utils.TextFileUtil;
import com.obderen.component.text.utils.TextFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the loader lays a chapter out into pages and turns them across chapters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPagingTest {
    private TextPageLoader<BookChapterEntity> loader;
    private final List<String> events = new ArrayList<>();
    private final ArrayList<BookChapterEntity> catalog = new ArrayList<>();

    @Before
    public void setUp() {
        TextFileUtil.sTextCacheDir = null;
        // TextAgent is a single shared instance, so a new default TextConfig undoes the spacing
        // and font changes earlier tests made.
        ReflectionHelpers.setField(TextAgent.getInstance(), "mTextConfig", new TextConfig());
        // Chapter i gets 8 + i * 16 paragraphs, so the three chapters hold 8, 24 and 40.
        for (int i = 0; i < 3; i++) {
            BookChapterEntity chapter = new BookChapterEntity();
            chapter.book_id = "t1";
            chapter.chapter_id = "c" + i;
            chapter.chapter_name = "第" + (i + 1) + "章 山 中";
            chapter.pay_status = 1;
            catalog.add(chapter);
            // Every chapter's text is stored up front, so the loader never has to ask the callback
            // for one. The end-of-book test checks that no "request" event occurs.
            TextAgent.getInstance().updateAsyncBookChapter("t1", chapter.chapter_id, text(8 + i * 16));
        }
        loader = new TextPageLoader<>(RuntimeEnvironment.getApplication(), new TextPageViewImpl() {
            // Reporting the view as prepared lets the loader lay pages out at once. The drawing
            // hooks are empty because only page data is checked.
            public boolean isTextPagePrepared() {
                return true;
            }

            public void setTextPageAnimation(int w, int h, PageAnimationMode mode) {
            }

            public void invalidateTextPage() {
            }

            public void drawCurrentPage() {
            }

            public void drawNextPage() {
            }
        });
        loader.setTextPageLoaderCallback(new TextPageLoaderCallback<BookChapterEntity>() {
            public void onTextChapterRequest(ArrayList<BookChapterEntity> chapters) {
                events.add("request");
            }

            public void onTextChapterPositionChanged(BookChapterEntity chapter, int index, int pages) {
                events.add("chapter " + index);
            }

            public void onTextPagePositionChanged(int page) {
            }

            public boolean onTextPageStatusChanged(int status) {
                return true;
            }

            public void onTextChapterComplete() {
                events.add("complete");
            }
        });
        // The 800 px height is the page height that the bottom margin check below relies on.
        loader.onSizeChanged(480, 800);
    }

    /** Paragraphs with a space and half-width digits in them, as a server may send. */
    private static String text(int paragraphs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < paragraphs; i++) {
            // Each paragraph starts with two half-width spaces, holds its index as half-width
            // digits plus a space, and ends in a blank line.
            text.append("  第").append(i).append("段 山高水长，风轻云淡。溪水绕过石桥，流进了村口的池塘。\n\n");
        }
        return text.toString();
    }

    @Test
    public void aChapterIsLaidOutWithItsTitleAndIndentedParagraphsAndNothingLost() throws Exception {
        // Lays out one chapter on its own, without opening the book.
        List<TextPage> pages = loader.loadChapterTxtPages(catalog.get(0));
        TextLine title = pages.get(0).getLines().get(0);
        assertTrue(title.isTitleMode());
        // The title "第1章 山 中" comes out with its spaces removed.
        assertEquals("第1章山中", title.getText());
        StringBuilder body = new StringBuilder();
        for (TextPage page : pages) {
            for (TextLine line : page.getLines()) {
                // every line stays inside the page's bottom margin
                assertTrue(line.getBottom() <= 800 - TextAgent.getInstance().getVerticalSpace() + 1);
                if (!line.isTitleMode()) {
                    body.append(line.getText());
                }
            }
        }
        // Builds the expected body text. Each non-blank paragraph has all whitespace removed, goes
        // through formatFullChar and is indented with two ideographic spaces.
        StringBuilder expected = new StringBuilder();
        for (String paragraph : text(8).split("\n")) {
            if (!paragraph.trim().isEmpty()) {
                expected.append("　　").append(TextFormatUtil.formatFullChar(paragraph.replaceAll("\\s", "")));
            }
        }
        // Line breaks are removed before comparing, so the check covers the text only, not where
        // lines break.
        assertEquals(expected.toString(), body.toString().replace("\n", ""));
        assertTrue(pages.get(0).getLines().get(1).getText().startsWith("　　"));
    }

    @Test
    public void largerTextAndWiderSpacingTakeMorePages() throws Exception {
        // The 40-paragraph chapter is long enough to need more than one page.
        int normal = loader.loadChapterTxtPages(catalog.get(2)).size();
        // The settings are never reset between layouts. So compact is measured after relaxed, and
        // large uses compact spacing with 30 dp text.
        TextAgent.getInstance().setLineSpacing(TextMultiple.RELAX);
        int relaxed = loader.loadChapterTxtPages(catalog.get(2)).size();
        TextAgent.getInstance().setLineSpacing(TextMultiple.COMPACT);
        int compact = loader.loadChapterTxtPages(catalog.get(2)).size();
        TextAgent.getInstance().setTextFontSize(TextDensityUtil.dp2px(RuntimeEnvironment.getApplication(), 30));
        int large = loader.loadChapterTxtPages(catalog.get(2)).size();
        assertTrue(normal > 1);
        assertTrue(relaxed > normal);
        assertTrue(compact <= normal);
        assertTrue(large > compact);
    }

    @Test
    public void pagesTurnAcrossChapterEndsUntilTheBookEnds() {
        // The record fixes the start at chapter 0; the catalog then lets the loader lay that
        // chapter out.
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(0));
        loader.prepareBookCatalog(catalog);
        int first = loader.mCurTextPages.size();
        // first - 1 flips reach the last page of chapter 0, and each must succeed.
        for (int i = 1; i < first; i++) {
            assertTrue(loader.flipNextPage());
        }
        assertEquals(first - 1, loader.mCurrentPage.getPosition());
        // One more flip crosses into chapter 1 at its first page.
        assertTrue(loader.flipNextPage());
        assertEquals(1, loader.getCurrentChapterIndex());
        assertEquals(0, loader.mCurrentPage.getPosition());
        // back again lands on the last page of the chapter before
        assertTrue(loader.flipPrePage());
        assertEquals(0, loader.getCurrentChapterIndex());
        assertEquals(first - 1, loader.mCurrentPage.getPosition());
        assertFalse(events.contains("complete"));

        // From the last chapter, flips go on until flipNextPage returns false, without leaving
        // chapter 2. The callback then reports completion.
        loader.skipToChapter(2);
        while (loader.flipNextPage()) {
            assertEquals(2, loader.getCurrentChapterIndex());
        }
        assertEquals(loader.mCurTextPages.size() - 1, loader.mCurrentPage.getPosition());
        assertTrue(events.contains("complete"));
        assertFalse(events.contains("request"));
    }

    @Test
    public void theNextChapterIsLaidOutAheadWhenItIsStored() throws Exception {
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(0));
        loader.prepareBookCatalog(catalog);
        List<TextPage> ahead = next();
        assertNotNull(ahead);
        while (loader.getCurrentChapterIndex() == 0) {
            loader.flipNextPage();
        }
        // An identity check: on entering chapter 1, the loader uses the list laid out ahead rather
        // than laying it out again.
        assertTrue(loader.mCurTextPages == ahead);
    }

    @Test
    public void aChapterTakenFromTheCacheAfterAFailedOneTurnsItsPages() throws Exception {
        // The changed id no longer matches any stored text, so chapter 0 cannot be read.
        catalog.get(0).chapter_id = "lost";
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(0));
        loader.prepareBookCatalog(catalog);
        assertNotNull(next());
        assertTrue(loader.flipNextPage());
        assertEquals(2, loader.getPageStatus());
        // The next flip stays in chapter 1 and reaches its second page, so the chapter taken from
        // the pages laid out ahead turns normally.
        assertTrue(loader.flipNextPage());
        assertEquals(1, loader.getCurrentChapterIndex());
        assertEquals(1, loader.mCurrentPage.getPosition());
    }

    @Test
    public void turningBackWhileTheNextChapterIsLaidOutKeepsTheChapterBetween() throws Exception {
        // Opening at chapter 1 starts chapter 2 being laid out ahead, while the test turns back at
        // once.
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(1));
        loader.prepareBookCatalog(catalog);
        List<TextPage> second = loader.mCurTextPages;
        // the third chapter is still being laid out ahead
        assertTrue(loader.flipPrePage());
        assertEquals(0, loader.getCurrentChapterIndex());
        settle();
        // Once the background work ends, the list ahead is chapter 1's own pages, the chapter
        // after the new current one, not chapter 2's result.
        assertTrue(loader.mNextTextPages == second);
    }

    @Test
    public void anEarlierPreloadDoesNotLandWhenTheNextChapterIsNotStored() throws Exception {
        // Chapter 2's id matches no stored text, so it cannot be laid out.
        catalog.get(2).chapter_id = "not stored";
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(0));
        loader.prepareBookCatalog(catalog);
        // the second chapter is still being laid out ahead when the reader moves to it
        assertTrue(loader.skipNextChapter());
        // Chapter 1's pending result must not be placed ahead once chapter 1 is current. Chapter
        // 2, now next, cannot be read, so nothing is ahead.
        settle();
        assertNull(loader.mNextTextPages);
    }

    @Test
    public void aResizeLaysTheNextChapterOutAgainAndSurvivesALostFile() throws Exception {
        loader.prepareBookRecord(new BookRecordEntity().setBookId("t1").setChapterIndex(0));
        loader.prepareBookCatalog(catalog);
        List<TextPage> ahead = next();
        // The narrower width makes the loader lay the next chapter out again. The result must be a
        // new list with as many pages as a fresh layout of chapter 1 at 320 px.
        loader.onSizeChanged(320, 800);
        List<TextPage> resized = next();
        assertTrue(resized != ahead);
        assertEquals(loader.loadChapterTxtPages(catalog.get(1)).size(), resized.size());
        // the current chapter's file can no longer be read: the page stays as it was
        catalog.get(0).chapter_id = "lost";
        // Resizing back lays the unreadable chapter 0 out again, and the current page must still
        // be kept.
        loader.onSizeChanged(480, 800);
        assertNotNull(loader.mCurrentPage);
    }

    /** Waits for the next chapter to be laid out ahead. */
    private List<TextPage> next() throws InterruptedException {
        // Up to 100 rounds of about 200 ms each, roughly 20 s, before giving up with null.
        for (int i = 0; i < 100 && loader.mNextTextPages == null; i++) {
            settle();
        }
        return loader.mNextTextPages;
    }

    private static void settle() throws InterruptedException {
        // The sleeps let background layout run; idle then runs whatever has been posted to the
        // main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSavedRecordIsReadBackOnTheNextOpen() {
        BookRecordEntity record = new BookRecordEntity().setBookId("t1").setChapterIndex(0);
        loader.prepareBookRecord(record);
        loader.prepareBookCatalog(catalog);
        int first = loader.mCurTextPages.size();
        // first + 1 flips: first - 1 reach chapter 0's last page, one enters chapter 1 at page 0,
        // and one reaches page 1. This matches the saved page index 1.
        for (int i = 0; i <= first; i++) {
            loader.flipNextPage();
        }
        loader.saveBookRecord();
        BookRecordEntity reopened = new BookRecordEntity().setBookId("t1");
        // initBookRecord reads back what saveBookRecord stored for the same book id.
        reopened.initBookRecord();
        assertEquals(1, reopened.getChapterIndex());
        assertEquals(1, reopened.getPageIndex());
        assertEquals("c1", reopened.getBookChapterId());
        // another book has no record and starts at its first chapter
        BookRecordEntity other = new BookRecordEntity().setBookId("t2");
        other.initBookRecord();
        assertEquals(0, other.getChapterIndex());
        assertEquals(0, other.getPageIndex());
    }
}
