// Shared script of the question templates. The app calls textset, showDA, showDA2, showAnswer,
// showBuyBtn, showLoginBtn, hideLoginBtn, setTj, showAudio, hideAudio, pauseVideo,
// setVideoProgress and showPoster; the page calls the app through do_question.
var POS = parseInt(document.body.getAttribute('data-pos'), 10);
if (isNaN(POS)) POS = -1;
var TYPE = document.body.getAttribute('data-type') || '';

function $(id) { return document.getElementById(id); }
function show(id, on) { var e = $(id); if (e) e.style.display = on ? 'block' : 'none'; }
function bridge() { return window.do_question; }
function mode() { try { return bridge().getPaperMode() || ''; } catch (e) { return ''; } }

function textset(fontSize, textColor, background, lang) {
    var s = document.body.style;
    if (fontSize) s.fontSize = fontSize + 'px';
    if (textColor) s.color = textColor;
    if (background) s.backgroundColor = background;
}

function options() { return document.querySelectorAll('#xuanxiang li'); }
function letterOf(li) { var k = li.querySelector('[xid]'); return k ? k.getAttribute('xid') : ''; }
function chosen() {
    var a = '', list = options();
    for (var i = 0; i < list.length; i++) if (list[i].className.indexOf('on') >= 0) a += letterOf(list[i]);
    return a;
}
function markChosen(answer) {
    var list = options();
    for (var i = 0; i < list.length; i++)
        list[i].className = answer && answer.indexOf(letterOf(list[i])) >= 0 ? 'on' : '';
}
// An objective answer is judged by the app (myAnswer); outside exam mode the answer is then shown.
function submitChoice(answer) {
    var b = bridge(); if (!b) return;
    b.myAnswer(answer);
    if (mode() == 'exam') { if (TYPE != 'multi') b.goNextAnswer(String(POS)); }
    else b.showPayDialog(String(POS));
}
function pick(li) {
    if (TYPE == 'multi') { li.className = li.className.indexOf('on') >= 0 ? '' : 'on'; return; }
    markChosen(letterOf(li));
    submitChoice(letterOf(li));
}
function submitMulti() { var a = chosen(); if (a) submitChoice(a); }

function saveFill() {
    var ins = document.querySelectorAll('input.TextBox'), v = [];
    for (var i = 0; i < ins.length; i++) v.push(ins[i].value);
    if (bridge()) bridge().saveAnswer(v.join('|'), String(POS));
}
function editAnswer() {
    if (bridge()) bridge().answerClick('useranswer', bridge().getUserAnswer(POS), String(POS));
}
function lookAnswer() { if (bridge()) bridge().showPayDialog(String(POS)); }

// Shows the answer, and the analysis when the question has one (its placeholder was filled).
function showDA() {
    show('buy', false); show('daan', true);
    if ($('jiexiText') && $('jiexiText').innerHTML.indexOf('!!!!!!') < 0) show('jiexi', true);
}
function showDA2(a, b) {
    if ($('answerA')) $('answerA').innerHTML = a;
    if ($('answerB')) $('answerB').innerHTML = b;
    showDA();
}
// An answer edited on UpdateAnswerActivity comes back to its element (id) and is saved.
function showAnswer(id, content) {
    var e = $(id); if (e) e.textContent = content;
    if (bridge()) bridge().saveAnswer(content, String(POS));
}
function showBuyBtn() { show('buy', true); }
function showLoginBtn() { show('login', true); }
function hideLoginBtn() { show('login', false); }
function setTj(mine, mineRight, total, percent, wrongOption) {
    var e = $('tongji'); if (!e) return;
    e.innerHTML = '我的作答 ' + mine + ' 次，答对 ' + mineRight + ' 次；全部作答 ' + total +
        ' 次，正确率 ' + percent + '%；易错项：' + wrongOption;
    e.style.display = 'block';
}
function showAudio() {
    var a = document.querySelectorAll('audio');
    for (var i = 0; i < a.length; i++) a[i].style.visibility = 'visible';
}
function hideAudio(id) { var e = $(id); if (e) e.style.visibility = 'hidden'; }
function pauseVideo() { var v = document.querySelectorAll('video'); for (var i = 0; i < v.length; i++) v[i].pause(); }
function setVideoProgress(p) { var v = document.querySelector('video'); if (v) v.currentTime = p; }
function showPoster(url) { var v = document.querySelector('video'); if (v) v.setAttribute('poster', url); }

document.addEventListener('click', function (ev) {
    var t = ev.target, b = bridge();
    while (t && t != document.body) {
        if (t.tagName == 'LI' && t.parentNode && t.parentNode.id == 'xuanxiang') { pick(t); return; }
        if (t.tagName == 'IMG' && b) { b.bigImage(t.getAttribute('src')); return; }
        if (t.tagName == 'A' && t.className == 'knowledge' && b) { b.openLink(t.getAttribute('value')); return; }
        t = t.parentNode;
    }
});

(function init() {
    var v = document.querySelector('video');
    if (v && (v.getAttribute('src') || '').indexOf('!!!!!!') >= 0) v.parentNode.removeChild(v);
    var boxes = document.querySelectorAll('span.TextBox');
    for (var i = 0; i < boxes.length; i++) {
        var input = document.createElement('input');
        input.className = 'TextBox';
        input.onchange = saveFill;
        boxes[i].parentNode.replaceChild(input, boxes[i]);
    }
    var b = bridge(); if (!b || POS < 0) return;
    var ua = b.getUserAnswer(POS);
    if (options().length) markChosen(ua);
    var ins = document.querySelectorAll('input.TextBox'), parts = ua ? ua.split('|') : [];
    for (var j = 0; j < ins.length && j < parts.length; j++) ins[j].value = parts[j];
    if ($('useranswer') && ua) $('useranswer').textContent = ua;
    if (mode() == 'remember' || (ua && mode() != 'exam')) b.showPayDialog(String(POS));
})();
