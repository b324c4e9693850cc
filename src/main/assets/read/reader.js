// The reader script of the chapter and cover pages (muban_chapter.html, muban_cover.html), put in
// place of their READER_SCRIPT line. The app calls RD.* (EpubReaderItem) and hears back through do_question.
// Paragraphs are the content's block elements, numbered from 0; offsets count characters in one.
var RD = (function () {
    var J = window.do_question, screenW = 0, screenH = 0, layout = 0, sel = null;
    var THEMES = { 'night-mode': ['#1d1d1f', '#9b9b9b'] };
    THEMES['day-mode' + 15] = ['#f2f2f2', '#333333'];
    THEMES['day-mode' + 17] = ['#faf5ed', '#333333'];
    THEMES['day-mode' + 18] = ['#ceebce', '#333333'];
    THEMES['day-mode' + 19] = ['#d4daee', '#333333'];

    function call(name) {
        if (!J || !J[name]) return;
        var a = []; for (var i = 1; i < arguments.length; i++) a.push(String(arguments[i]));
        J[name].apply(J, a);
    }
    function content() { return document.getElementById('content'); }
    function paras() {
        var list = content().querySelectorAll('p,h1,h2,h3,h4,h5,h6,li,blockquote,pre');
        return list.length ? list : content().children;
    }
    function totalW() { return document.documentElement.scrollWidth; }
    function totalH() { return document.documentElement.scrollHeight; }
    function paged() { return layout > 0; }
    function pageLen() { return paged() ? (window.innerWidth || screenW) : (window.innerHeight || screenH); }
    function pos() { return paged() ? window.scrollX : window.scrollY; }
    function total() { return paged() ? totalW() : totalH(); }
    function sizeEnd(name) { call(name, totalW(), totalH()); }
    function applyTheme() {
        var t = THEMES[document.body.className] || THEMES['day-mode' + 15];
        document.body.style.backgroundColor = t[0]; document.body.style.color = t[1];
    }
    function textOf(p) { return (p.innerText || p.textContent || '').replace(/\s+/g, ' '); }
    // Text node and local offset for a paragraph offset.
    function locate(p, offset) {
        var w = document.createTreeWalker(p, NodeFilter.SHOW_TEXT, null, false), n, left = offset;
        while ((n = w.nextNode())) { if (left <= n.length) return [n, left]; left -= n.length; }
        return null;
    }
    function offsetIn(p, node, off) {
        var w = document.createTreeWalker(p, NodeFilter.SHOW_TEXT, null, false), n, c = 0;
        while ((n = w.nextNode())) { if (n === node) return c + off; c += n.length; }
        return c;
    }
    function indexOfPara(node) {
        var list = paras();
        for (var i = 0; i < list.length; i++) if (list[i].contains(node)) return i;
        return -1;
    }
    function rangeOf(sp, so, ep, eo) {
        var list = paras(); if (!list[sp] || !list[ep]) return null;
        var a = locate(list[sp], so), b = locate(list[ep], eo); if (!a || !b) return null;
        var r = document.createRange(); r.setStart(a[0], a[1]); r.setEnd(b[0], b[1]); return r;
    }
    // Wraps each text piece of a range in a span with the class and data-id given.
    function wrap(r, cls, id) {
        var nodes = [], w = document.createTreeWalker(r.commonAncestorContainer.nodeType == 3 ? r.commonAncestorContainer.parentNode : r.commonAncestorContainer, NodeFilter.SHOW_TEXT, null, false), n;
        while ((n = w.nextNode())) if (r.intersectsNode(n)) nodes.push(n);
        nodes.forEach(function (t) {
            var s = t === r.startContainer ? r.startOffset : 0, e = t === r.endContainer ? r.endOffset : t.length;
            if (e <= s) return;
            if (e < t.length) t.splitText(e);
            var mid = s > 0 ? t.splitText(s) : t, span = document.createElement('span');
            span.className = cls; if (id) span.setAttribute('data-id', id);
            mid.parentNode.insertBefore(span, mid); span.appendChild(mid);
        });
    }
    function unwrap(selector) {
        var list = document.querySelectorAll(selector);
        for (var i = 0; i < list.length; i++) {
            var s = list[i], parent = s.parentNode;
            while (s.firstChild) parent.insertBefore(s.firstChild, s);
            parent.removeChild(s); parent.normalize();
        }
    }
    function scrollToNode(node) {
        var r = node.getBoundingClientRect();
        if (paged()) { var x = window.scrollX + r.left; call('overScroll', x - x % pageLen(), 0); }
        else call('overScroll', 0, window.scrollY + r.top);
    }
    function rectArgs(r) { return [r.left, r.top, r.right, r.bottom]; }
    function report(name, id, r, sp, so, ep, eo) {
        var b = r.getBoundingClientRect(), a = rectArgs(b);
        if (id !== null) call(name, id, a[0], a[1], a[2], a[3], r.toString(), sp, so, ep, eo);
        else call(name, a[0], a[1], a[2], a[3], r.toString(), sp, so, ep, eo);
    }
    function firstVisible() {
        var list = paras();
        for (var i = 0; i < list.length; i++) {
            var b = list[i].getBoundingClientRect();
            if ((paged() ? b.right : b.bottom) > 0) return i;
        }
        return list.length;
    }
    function speakFrom(start) {
        var list = paras(), n = 0;
        for (var i = Math.max(0, start); i < list.length; i++) {
            var t = textOf(list[i]); if (!t.trim()) continue;
            call('findSpeakingContent', i, t); n++;
        }
        if (!n) call('unFindSpeakingContent');
        call('FindSpeakingResult', n);
    }
    // Marks paragraph p, or the next one with text in direction dir, as the one being read.
    function speakingAt(p, width, none, dir) {
        var list = paras();
        unwrapSpeaking();
        while (p >= 0 && p < list.length && !textOf(list[p]).trim()) p += dir || 1;
        if (p < 0 || p >= list.length) { call(none); return; }
        list[p].classList.add('rd-speaking');
        call('findSpeakingScroll', p, width);
    }
    function unwrapSpeaking() {
        var s = document.querySelectorAll('.rd-speaking');
        for (var i = 0; i < s.length; i++) s[i].classList.remove('rd-speaking');
    }
    function currentSpeaking() {
        var list = paras();
        for (var i = 0; i < list.length; i++) if (list[i].classList.contains('rd-speaking')) return i;
        return -1;
    }
    function bindMedia() {
        var imgs = content().querySelectorAll('img');
        for (var i = 0; i < imgs.length; i++) imgs[i].onerror = function () { call('imageReload', this.getAttribute('src')); };
    }

    document.addEventListener('click', function (ev) {
        var t = ev.target;
        if (t.tagName == 'IMG') { call('imageClick', t.getAttribute('src')); return; }
        if (t.tagName == 'VIDEO' || t.tagName == 'AUDIO') {
            var a = rectArgs(t.getBoundingClientRect()), src = t.currentSrc || t.getAttribute('src');
            ev.preventDefault();
            call(t.tagName == 'VIDEO' ? 'videoClick' : 'audioClick', src, a[0], a[1], a[2], a[3]);
            return;
        }
        while (t && t.tagName != 'A') t = t.parentNode;
        if (t && t.getAttribute('href')) { ev.preventDefault(); call('hrefClick', t.getAttribute('href')); }
    });
    document.addEventListener('touchstart', function () { call('webTouch', sel ? 'false' : 'true'); });
    document.addEventListener('touchend', function () { call('webTouchEnd', sel ? 'false' : 'true'); });

    return {
        initChap: function (w, h, pageIndex) { screenW = +w; screenH = +h; applyTheme(); call('jsEnd'); },
        initCover: function (w, h) { screenW = +w; screenH = +h; applyTheme(); call('jsEnd'); },
        resetCover: function (w, h) { screenW = +w; screenH = +h; call('jsEnd'); },
        replaceCoverUrl: function (url) { var i = content().querySelector('img'); if (i) i.src = url; },
        setChapNew: function (html, scale, layoutMode, isFirst, isLast, season, pageIndex) {
            layout = +layoutMode;
            function show(text) {
                content().innerHTML = text;
                bindMedia(); applyTheme();
                setTimeout(function () { sizeEnd('setChapEndNew'); call('updateAll', window.scrollX, window.scrollY); }, 0);
            }
            // A chapter file given by address is read and its body shown; otherwise html is the text.
            if (!/^(https?|file):/.test(html)) { show(html); return; }
            var x = new XMLHttpRequest();
            x.onload = function () { var m = /<body[^>]*>([\s\S]*)<\/body>/i.exec(x.responseText); show(m ? m[1] : x.responseText); };
            x.onerror = function () { show(''); };
            x.open('GET', html); x.send();
        },
        resetOrientation: function (w, h) { screenW = +w; screenH = +h; sizeEnd('setChapEndNew'); },
        gotoPercent: function (percent, layoutMode) {
            layout = +layoutMode;
            var p = Math.max(0, Math.min(1, +percent)) * total(), len = pageLen();
            if (paged()) call('overScroll', Math.min(p - p % len, Math.max(0, totalW() - len)), 0);
            else call('overScroll', 0, Math.min(p, Math.max(0, totalH() - len)));
        },
        getCurrentPageNew: function (layoutMode) {
            layout = +layoutMode;
            var t = total() || 1, s = pos() / t, e = Math.min(1, (pos() + pageLen()) / t), i = firstVisible(), list = paras();
            call('getCurrentPageEnd', s, e, list[i] ? textOf(list[i]).substring(0, 100) : '');
        },
        setThemeMode: function (mode, night) {
            document.body.className = night == 'true' ? 'night-mode' : 'day-mode' + ({ 1: 17, 2: 18, 3: 19 }[mode] || 15);
            applyTheme(); sizeEnd('setThemeModeEnd');
        },
        setTextSizeNew: function (percent, display) {
            document.body.style.fontSize = percent + '%';
            setTimeout(function () { call('scrollEnd', totalW(), totalH()); call('setTextSizeEnd', display); }, 0);
        },
        setPageTransitionNew: function (step, percent) {
            document.body.style.fontSize = percent + '%';
            setTimeout(function () { call('scrollEnd', totalW(), totalH()); call('setPageTransitionEnd', step, totalH()); }, 0);
        },
        // Simplified/traditional conversion is done by the app when it builds the text again; the
        // page reports its layout, as a page shown does (the reader closes its loading panel then).
        setChinese: function (traditional) { call('jsEnd'); call('updateAll', window.scrollX, window.scrollY); },
        searchWordNew: function (word) {
            unwrap('span.rd-search');
            var list = paras(), found = 0;
            if (word) for (var i = 0; i < list.length; i++) {
                var t = textOf(list[i]), at = t.indexOf(word);
                while (at >= 0) {
                    call('searchFind', i, at, t.substring(Math.max(0, at - 20), at + word.length + 20)); found++;
                    at = t.indexOf(word, at + word.length);
                }
            }
            call('searchEnd', word);
        },
        cancerSearch: function () { unwrap('span.rd-search'); },
        gotoSearchResultNew: function (p, id, word, offset) {
            unwrap('span.rd-search');
            var r = rangeOf(+p, +offset, +p, +offset + word.length); if (!r) return;
            wrap(r, 'rd-search', null);
            var s = document.querySelector('span.rd-search'); if (s) scrollToNode(s);
        },
        gotoNoteResult: function (current, p, offset, chapIndex, text, colorType) {
            var list = paras(); if (list[+p]) scrollToNode(list[+p]);
        },
        onLongClickNew: function (x, y) {
            var r = document.caretRangeFromPoint ? document.caretRangeFromPoint(+x, +y) : null;
            if (!r || r.startContainer.nodeType != 3) { sel = null; call('selectionNull'); return; }
            var node = r.startContainer, t = node.data, s = r.startOffset, e = s;
            while (s > 0 && /\S/.test(t.charAt(s - 1)) && !/[，。！？；：、,.!?;:]/.test(t.charAt(s - 1))) s--;
            while (e < t.length && /\S/.test(t.charAt(e)) && !/[，。！？；：、,.!?;:]/.test(t.charAt(e))) e++;
            if (e == s) e = Math.min(t.length, s + 1);
            var p = indexOfPara(node); if (p < 0) { sel = null; call('selectionNull'); return; }
            var base = offsetIn(paras()[p], node, 0);
            sel = { sp: p, so: base + s, ep: p, eo: base + e };
            var range = rangeOf(sel.sp, sel.so, sel.ep, sel.eo);
            unwrap('span.rd-selected'); wrap(range, 'rd-selected', null);
            report('selectionChanged', null, rangeOf(sel.sp, sel.so, sel.ep, sel.eo), sel.sp, sel.so, sel.ep, sel.eo);
        },
        // Moves the start (upSelection) or the end (moveSelection) of the selection by the given characters.
        upSelection: function (chapIndex, start, n) { RD.moveEdge(true, +n); },
        moveSelection: function (chapIndex, start, n) { RD.moveEdge(false, +n); },
        moveEdge: function (startEdge, n) {
            if (!sel) { call('selectionNull'); return; }
            if (startEdge) sel.so = Math.max(0, Math.min(sel.so + n, sel.sp == sel.ep ? sel.eo - 1 : sel.so + n));
            else sel.eo = Math.max(sel.sp == sel.ep ? sel.so + 1 : 0, sel.eo + n);
            var r = rangeOf(sel.sp, sel.so, sel.ep, sel.eo); if (!r) return;
            unwrap('span.rd-selected'); wrap(r, 'rd-selected', null);
            report('selectionMove', '', rangeOf(sel.sp, sel.so, sel.ep, sel.eo), sel.sp, sel.so, sel.ep, sel.eo);
        },
        setUnderLine: function (id, colorType, only) {
            unwrap('span.rd-selected');
            if (!sel) return;
            var r = rangeOf(sel.sp, sel.so, sel.ep, sel.eo); if (r) wrap(r, 'rd-note' + colorType, id);
            sel = null;
        },
        deleteSelection: function (id) { unwrap('span.rd-selected'); unwrap('span[data-id="' + id + '"]'); sel = null; },
        resumeBookNoteNew: function (id, sp, so, ep, eo, colorType, noContent) {
            if (document.querySelector('span[data-id="' + id + '"]')) return;
            var r = rangeOf(+sp, +so, +ep, +eo); if (r) wrap(r, 'rd-note' + colorType, id);
        },
        showNoteSelection: function (id, text) {
            var s = document.querySelector('span[data-id="' + id + '"]'); if (s) scrollToNode(s);
        },
        prepareSpeakingContentNew: function (chapIndex) { speakFrom(firstVisible()); },
        prepareSpeakingNextNew: function (p) { speakFrom(+p + 1); },
        showSpeakingContentNew: function (p, width) { speakingAt(+p, width, 'findScrollNextSpeakingNone'); },
        scrollNextSpeaking: function (chapIndex, width) { speakingAt(currentSpeaking() + 1, width, 'findScrollNextSpeakingNone'); },
        scrollLastSpeaking: function (chapIndex, width) {
            var c = currentSpeaking(); speakingAt(c < 0 ? -1 : c - 1, width, 'findScrollLastSpeakingNone', -1);
        },
        scrollNextChapSpeaking: function (chapIndex) { speakingAt(0, '', 'findScrollNextSpeakingNone'); },
        scrollLastChapSpeaking: function (chapIndex) { speakingAt(paras().length - 1, '', 'findScrollLastSpeakingNone', -1); },
        showWebVideo: function () { var v = document.querySelectorAll('video'); for (var i = 0; i < v.length; i++) v[i].style.visibility = 'visible'; },
        showWebAudio: function () { var v = document.querySelectorAll('audio'); for (var i = 0; i < v.length; i++) v[i].style.visibility = 'visible'; },
        displayImageAgain: function () {
            var imgs = content().querySelectorAll('img');
            for (var i = 0; i < imgs.length; i++) if (!imgs[i].naturalWidth) call('displayImage', imgs[i].getAttribute('src'));
        },
        displayVideoPosterAgain: function () {
            var v = content().querySelectorAll('video[poster]');
            for (var i = 0; i < v.length; i++) call('checkVideoPoster', v[i].getAttribute('poster'));
        },
        replaceImageUrl: function (url, local) {
            var imgs = content().querySelectorAll('img');
            for (var i = 0; i < imgs.length; i++) if (imgs[i].getAttribute('src') == url) imgs[i].src = local;
        },
        replaceVideoPoster: function (url, local) {
            var v = content().querySelectorAll('video');
            for (var i = 0; i < v.length; i++) if (v[i].getAttribute('poster') == url) v[i].setAttribute('poster', local);
        }
    };
})();
