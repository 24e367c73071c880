// Filled in by PrivacyActivity once a page has loaded.
function fill(cls, text) {
    var nodes = document.getElementsByClassName(cls);
    for (var i = 0; i < nodes.length; i++) nodes[i].textContent = text;
}
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('app-name', name); }
function setQQ(contact) { fill('contact', contact); }
