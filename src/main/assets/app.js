// Shared by every asset page. Android is the activity's JavaScriptInterface.
// City style: the stored CSS is applied on load; on the area select page each box starts from it,
// and a change writes the CSS that hides the unchecked cities.
window.onload = function () {
  var css = Android.readCitystyle();
  var style = document.createElement("style");
  style.textContent = css;
  document.head.appendChild(style);
  var boxes = document.querySelectorAll("input[type=checkbox]");
  for (var i = 0; i < boxes.length; i++) {
    boxes[i].checked = css.indexOf("#" + boxes[i].value + "{") < 0;
    boxes[i].onchange = function () {
      var hidden = "";
      for (var j = 0; j < boxes.length; j++) {
        if (!boxes[j].checked) hidden += "#" + boxes[j].value + "{display:none}";
      }
      Android.writeCitystyle(hidden);
    };
  }
};

// Flick: a swipe calls Android.fling(target, effect), the effect being its direction and the
// target the one that the page's body names for it (data-up, data-down, data-rl, data-lr).
var startX, startY;
document.addEventListener("touchstart", function (e) {
  startX = e.touches[0].clientX;
  startY = e.touches[0].clientY;
});
document.addEventListener("touchend", function (e) {
  var dx = e.changedTouches[0].clientX - startX, dy = e.changedTouches[0].clientY - startY;
  if (Math.max(Math.abs(dx), Math.abs(dy)) < 50) return;
  var effect = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? "rl" : "lr") : (dy < 0 ? "up" : "down");
  var target = document.body.getAttribute("data-" + effect);
  if (target) Android.fling(target, effect);
});
